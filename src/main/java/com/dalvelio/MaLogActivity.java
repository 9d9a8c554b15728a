/*
 * Lists the log rows from MaDataBase, showing time and content for each, and lets the user clear
 * them. onCreate keeps the cursor from fetchLogAllData open for AdapterLog, which binds it until
 * onDestroy closes it. The clear button fetches a fresh cursor, takes the name from its first row
 * and passes it to DeleteLog, then closes the screen.
 */
package com.dalvelio;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.adapter.AdapterLog;
import com.database.MaDataBase;

public class MaLogActivity extends Activity{
    
    ListView m_lvList;
    MaDataBase m_DataBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_log);
        
        m_lvList = (ListView)findViewById(R.id.lv_list);
        m_DataBase = new MaDataBase(this);
        Cursor cursor = m_DataBase.fetchLogAllData();
        // The adapter is attached only when a cursor comes back.
        if (cursor != null && cursor.getCount() >= 0) {
            String[] mListContent = new String[] {
                    MaDataBase.KEY_LOG_TIME,
                    MaDataBase.KEY_LOG_CONTENT
            };
            // Three view ids are passed for two columns; how the third, tv_num, is filled is
            // decided inside AdapterLog.
            int[] mListFind = new int[] {
                    R.id.tv_time,
                    R.id.tv_content,
                    R.id.tv_num
            };
            AdapterLog adapter = new AdapterLog(this, R.layout.item_log,
                    cursor, mListContent,mListFind);
            m_lvList.setAdapter(adapter);
        }
        
        Button btnBack = (Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
        Button btnClear = (Button)findViewById(R.id.btn_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Cursor cursor = m_DataBase.fetchLogAllData();
                // Only the first row is read, and its name is what DeleteLog receives; an empty
                // log deletes nothing.
                if (cursor.moveToNext()) {
                    String strName = cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_LOG_NAME));
                    m_DataBase.DeleteLog(strName); //删除数据
                }
                // This cursor is separate from the adapter's, so it is closed here before
                // finishing.
                cursor.close();
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The list's cursor is closed with the screen.
        ((AdapterLog)m_lvList.getAdapter()).getCursor().close();
        super.onDestroy();
    }
}
