/*
 * Supplies the rows of a list of send-message entries: each row pairs a string from the SendSms
 * array with a resource chosen by the row's position. The constructor loads the strings before
 * filling the icon map, and getView inflates a new item_common_v row on every call.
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

public class AdapterSendAlarm extends BaseAdapter {

    private Context m_Context;
    private LayoutInflater m_inflater;
    private String[] m_strSendAlarm;
    /**
     * Keys 0 to 5 match row positions. getView unboxes the looked-up value, so the SendSms array
     * may hold at most six entries, one per key.
     */
    public Map<Integer, Integer> m_mapIcon;//发送布防短信选的图标

    public AdapterSendAlarm(Context context) {
        m_Context = context;
        m_inflater = LayoutInflater.from(m_Context);

        // 获取发送布防短信字符串
        m_strSendAlarm = m_Context.getResources()
                .getStringArray(R.array.SendSms);

        // 初始化图标资源
        initIcon();
    }

    /**
     * 初始化图标图片
     */
    private void initIcon() {
        m_mapIcon = new HashMap<Integer, Integer>();
        m_mapIcon.put(0, R.xml.send_leave_defense_selector);
        m_mapIcon.put(1, R.xml.send_exit_defense_selector);
        m_mapIcon.put(2, R.xml.send_stay_defense_selector);
        m_mapIcon.put(3, R.xml.send_get_info_selector);
        m_mapIcon.put(4, R.xml.send_cancel_alarm_selector);
        m_mapIcon.put(5, R.xml.send_setting_info_selector);
    }


    public int getCount() {
        // The row count follows the string array, not the map.
        return m_strSendAlarm.length;
    }

    /**
     * The position serves as both the item and its id.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = m_inflater.inflate(R.layout.item_common_v, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
        imageView.setImageResource(m_mapIcon.get(position));

        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
        textView.setText(m_strSendAlarm[position]);

        return convertView;
    }

}
