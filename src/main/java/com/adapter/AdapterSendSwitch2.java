/*
 * Lists eight fixed switch commands numbered 5 to 8. The first four rows read the switch-on string
 * followed by 5 to 8, and the last four read the switch-off string followed by 5 to 8, each with
 * the matching on or off selector.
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

public class AdapterSendSwitch2 extends BaseAdapter {

    private Context m_Context;
    private LayoutInflater m_inflater;

    public AdapterSendSwitch2(Context context) {
        m_Context = context;
        m_inflater = LayoutInflater.from(m_Context);
    }

    @Override
    public int getCount() {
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
            // An offset of 5 numbers the on-rows from 5: position 0 gives 5 and position 3 gives
            // 8.
            textView.setText(m_Context.getString(R.string.send_switch_on) + (5 + position));
            imageView.setImageResource(R.xml.send_switch_on_selector);
        } else {
            // Off-rows start at position 4, so 1 + position also yields 5 to 8: position 7 gives
            // 8.
            textView.setText(m_Context.getString(R.string.send_switch_off) + (1 + position));
            imageView.setImageResource(R.xml.send_switch_off_selector);
        }

        return convertView;
    }

}
