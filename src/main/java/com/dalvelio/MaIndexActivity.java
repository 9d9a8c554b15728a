package com.dalvelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.adapter.AdapterIndex;
import com.database.MaDataBase;
import com.server.SmsService;

/**
 * Device list: makes the tables, starts SmsService and lists the saved devices by name.
 */
public class MaIndexActivity extends Activity{
    
    ListView m_lvIndex;
    MaDataBase m_DataBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_index);
        
        m_DataBase = new MaDataBase(this);
        m_DataBase.initDeviceTable();
        m_DataBase.initLogTable();
        startService(new Intent(this, SmsService.class));
        
        m_lvIndex = (ListView)findViewById(R.id.lv_index);
        m_lvIndex.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // id is the row's _id, which MaSendActivity reads as SEND_ID.
                Intent i = new Intent(MaIndexActivity.this, MaSendActivity.class);
                i.putExtra("SEND_ID", (int) id);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
        
        Button btnAdd = (Button)findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MaIndexActivity.this, MaAddActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        });
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a device added on the add form shows on return. The
        // cursor of the list before is closed.
        if (m_lvIndex.getAdapter() != null) {
            ((AdapterIndex)m_lvIndex.getAdapter()).getCursor().close();
        }
        AdapterIndex adapter = new AdapterIndex(this, R.layout.item_index,
                m_DataBase.fetchDeviceAllData(), new String[] {MaDataBase.KEY_ALARM_NAME},
                new int[] {R.id.tv_name});
        m_lvIndex.setAdapter(adapter);
    }
}
