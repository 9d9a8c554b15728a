/*
 * Shows a list of editable entries for the device whose id arrives in the SEND_ID extra, and opens
 * an editor for the tapped row. The rows themselves come from AdapterEdit. Every position except 8
 * starts MaEditSubActivity with the same id and the row position as EDIT_CONTENT, which that
 * screen maps to a database column. Position 8 opens MaLogActivity instead.
 */
package com.dalvelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.adapter.AdapterEdit;

public class MaEditActivity extends Activity{
    
    ListView m_lvEdit;
    AdapterEdit m_adapterEdit;
    private int m_nId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_edit);
        
        Intent i = getIntent();
        // A missing SEND_ID extra gives 0, which is forwarded unchanged to every editor this
        // screen opens.
        m_nId = i.getIntExtra("SEND_ID", 0);
        m_lvEdit = (ListView)findViewById(R.id.lv_edit);
        m_lvEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // Position 8 is the log row; any other position, e.g. 2, is forwarded as
                // EDIT_CONTENT 2 for MaEditSubActivity to pick its column.
                if (position != 8) {
                    Intent i = new Intent(MaEditActivity.this, MaEditSubActivity.class);
                    i.putExtra("SEND_ID",m_nId);
                    i.putExtra("EDIT_CONTENT",position);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }else {
                    Intent log = new Intent(MaEditActivity.this, MaLogActivity.class);
                    startActivity(log);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        });
        m_adapterEdit = new AdapterEdit(this);
        m_lvEdit.setAdapter(m_adapterEdit);
        
        Button btnBack = (Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }
}
