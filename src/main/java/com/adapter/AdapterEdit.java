/*
 * Supplies the rows of a list of edit-message entries: each row shows one string from the EditSms
 * array beside a drawable chosen by the row's position. The constructor loads the strings and then
 * fills the icon map, and getView inflates a new row on every call, reading the text and the icon
 * by the same index.
 */
package com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvelio.R;

import java.util.HashMap;
import java.util.Map;

public class AdapterEdit extends BaseAdapter {

    private String[] m_strEditSms;
    private Context m_Context;
    private LayoutInflater m_inflater;
    /**
     * Keys are row positions 0 to 8. getView unboxes the looked-up value, and getCount follows the
     * EditSms array, so that array may hold at most nine entries, one per key.
     */
    public Map<Integer, Integer> m_mapIcon;//编辑布防短信图标

    public AdapterEdit(Context context) {
        m_Context = context;
        m_inflater = LayoutInflater.from(m_Context);

        // 获取编辑布防短信字符串
        m_strEditSms = m_Context.getResources()
                .getStringArray(R.array.EditSms);

        // 初始化图标资源
        initIcon();
    }

    /**
     * 初始化图标图片
     */
    private void initIcon() {
        m_mapIcon = new HashMap<Integer, Integer>();
        m_mapIcon.put(0, R.drawable.edit_leave_defense);
        m_mapIcon.put(1, R.drawable.edit_exit_defense);
        m_mapIcon.put(2, R.drawable.edit_stay_defense);
        m_mapIcon.put(3, R.drawable.edit_get_info);
        m_mapIcon.put(4, R.drawable.edit_cancel_alarm);
        m_mapIcon.put(5, R.drawable.edit_setting_info);
        m_mapIcon.put(6, R.drawable.edit_switch_on);
        m_mapIcon.put(7, R.drawable.edit_switch_off);
        m_mapIcon.put(8, R.drawable.edit_search_log);
    }

    public int getCount() {
        return m_strEditSms.length;
    }

    /**
     * The position itself stands in for the item here and for its id below.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = m_inflater.inflate(R.layout.item_common_e, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
        imageView.setImageResource(m_mapIcon.get(position));

        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
        textView.setText(m_strEditSms[position]);

        return convertView;
    }

}
