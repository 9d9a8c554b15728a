/*
 * Binds one cursor column per row: bindView reads the column named first in from at the cursor's
 * current row and writes its text into the view whose id comes first in to. Later entries of both
 * arrays are not displayed.
 */
package com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class AdapterIndex extends SimpleCursorAdapter 
{
	private String[] m_from;
	private int m_layout;
	private int[] m_to;
	private LayoutInflater mInflater;//布局管理器
	
	public AdapterIndex(Context context, int layout, Cursor c,  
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

        TextView tv = (TextView)(layout.findViewById(m_to[0]));
        // getColumnIndexOrThrow raises IllegalArgumentException when the cursor has no column by
        // that name.
        String strValue = cursor.getString(cursor.getColumnIndexOrThrow(m_from[0]));
        tv.setText(strValue);
    }

}
