/*
 * Lists eight fixed switch commands. The first four rows read the switch-on string followed by 1
 * to 4, and the last four read the switch-off string followed by 1 to 4, each with the matching on
 * or off selector.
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

public class AdapterSendSwitch1 extends BaseAdapter {

    private Context m_Context;
    private LayoutInflater m_inflater;

    public AdapterSendSwitch1(Context context) {
        m_Context = context;
        m_inflater = LayoutInflater.from(m_Context);
    }

    @Override
    public int getCount() {
        // Fixed at eight, so positions run 0 to 7 and split evenly at 4 in getView.
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = m_inflater.inflate(R.layout.item_common_v, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_icon);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);
        // 设置开关
        if (position < 4) {
            textView.setText(m_Context.getString(R.string.send_switch_on) + (1 + position));
            imageView.setImageResource(R.xml.send_switch_on_selector);
        } else {
            // Subtracting 4 restarts the numbering for off-rows: position 6 gives 1 + 6 - 4 = 3.
            textView.setText(m_Context.getString(R.string.send_switch_off) + (1 + position - 4));
            imageView.setImageResource(R.xml.send_switch_off_selector);
        }

        return convertView;
    }

}
