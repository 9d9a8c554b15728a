package com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

/**
 * Cursor adapter for log rows showing time, event and a running count.
 */
public class AdapterLog extends SimpleCursorAdapter 
{
	private String[] m_from;
	private String m_strTime = null;
	private int m_layout;
	private int[] m_to;
	/**
	 * Count is kept across bindView calls and goes up only when a row's time differs from that of
	 * the row bound before it, so rows with the same time share a number.
	 */
	private int m_nNum;
	private LayoutInflater mInflater;//布局管理器
	
	public AdapterLog(Context context, int layout, Cursor c,  
            String[] from, int[] to) 
	{       
        super(context, layout, c, from, to);

        m_from = from;
		m_layout = layout;
		m_to = to;
    }
	
	@Override  
    public void bindView(View view, Context context, Cursor cursor) 
    {  
        LinearLayout layout = (LinearLayout)view;
        if(view==null)
        {
            layout = (LinearLayout)mInflater.inflate(m_layout, null);
        }
        //时间
        String strTime = cursor.getString(cursor.getColumnIndexOrThrow(m_from[0]));
        // Also counts when strTime is null, since equals then returns false.
        if(!strTime.equals(m_strTime))
        {
            m_nNum ++;
        }
        m_strTime = strTime;
        TextView tv = (TextView)(layout.findViewById(m_to[0]));
        tv.setText(strTime);
        //事件
        String strLocation = cursor.getString(cursor.getColumnIndexOrThrow(m_from[1]));
        tv = (TextView)(layout.findViewById(m_to[1]));//事件
        tv.setText(strLocation);
        //事件数量
        tv = (TextView)(layout.findViewById(m_to[2]));
        // Needs m_to to hold at least three view IDs, matching m_from[0] and m_from[1].
        tv.setText(""+m_nNum);
    }

}
