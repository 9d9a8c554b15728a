/*
 * Edits one text column of a device row: the row id comes from SEND_ID and the column choice from
 * EDIT_CONTENT. onCreate reads the row through fetchDeviceData, shows the chosen column in the
 * text field and closes the cursor. The save button writes the field's text back with
 * updateDeviceData and closes the screen. Values 0 to 7 select arm, disarm, stay, status, clear,
 * custom, switch on and switch off in that order. The load chain and the save chain use the same
 * mapping, so both must be changed together.
 */
package com.dalvelio;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.database.MaDataBase;

public class MaEditSubActivity extends Activity{
    
    private EditText m_edtContent;
    /**
     * m_nId selects the row and m_nContent the column; both are set once in onCreate and read
     * again by the save handler.
     */
    private int m_nId,m_nContent;
    MaDataBase m_DataBase;
    private final String TAG = "sms_" + this.getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_edit_sub);
        
        m_edtContent = (EditText)findViewById(R.id.edt_content);
        Intent i = getIntent();
        m_nId = i.getIntExtra("SEND_ID", 0);
        // Missing extras give 0, so a screen started without EDIT_CONTENT edits the arm column.
        m_nContent = i.getIntExtra("EDIT_CONTENT", 0);
        
        Log.d(TAG, "m_nId = "+m_nId);
        m_DataBase = new MaDataBase(this);
        // Only the row for m_nId is fetched; the cursor is read as returned and closed once the
        // field is filled.
        Cursor cursor = m_DataBase.fetchDeviceData(m_nId);
        
        // E.g. EDIT_CONTENT 3 shows the status column; a value outside 0 to 7 leaves the field as
        // the layout defines it.
        if (m_nContent == 0) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_ARM)));
        }else if (m_nContent == 1) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_DISARM)));
        }else if (m_nContent == 2) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_STAY)));
        }else if (m_nContent == 3) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_STATUS)));
        }else if (m_nContent == 4) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_CLEAR)));
        }else if (m_nContent == 5) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_CUSTOM)));
        }else if (m_nContent == 6) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_ON)));
        }else if (m_nContent == 7) {
            m_edtContent.setText(cursor.getString(cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_OFF)));
        }
        // The text is already copied into the field, so the cursor is not needed after this point.
        cursor.close();
        
        Button btnSave = (Button)findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The same 0 to 7 mapping as the load chain, so the text is saved into the column
                // it was loaded from. For any other value nothing is written, but the screen still
                // closes.
                if (m_nContent == 0) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_ARM, m_edtContent.getText().toString());
                }else if (m_nContent == 1) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_DISARM, m_edtContent.getText().toString());
                }else if (m_nContent == 2) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_STAY, m_edtContent.getText().toString());
                }else if (m_nContent == 3) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_STATUS, m_edtContent.getText().toString());
                }else if (m_nContent == 4) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_CLEAR, m_edtContent.getText().toString());
                }else if (m_nContent == 5) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_CUSTOM, m_edtContent.getText().toString());
                }else if (m_nContent == 6) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_SWITCH_ON, m_edtContent.getText().toString());
                }else if (m_nContent == 7) {
                    m_DataBase.updateDeviceData(m_nId, MaDataBase.KEY_ALARM_SWITCH_OFF, m_edtContent.getText().toString());
                }
                
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
        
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
