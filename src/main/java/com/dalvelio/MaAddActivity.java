/*
 * Collects a name, a psw value and a tel value from a form and stores them as one row through
 * MaDataBase. The add button reads all three fields, checks them in the order name, psw, tel, and
 * stops at the first empty one. Only when all three are filled does it call isExistDeviceName, and
 * insertDeviceData runs only when that returns false. The back button closes the screen with a
 * slide animation.
 */
package com.dalvelio;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.database.MaDataBase;

public class MaAddActivity extends Activity{
    
    EditText m_edtName,m_edtPsw,m_edtTel;
    MaDataBase m_DataBase;
    /**
     * The log tag is the prefix plus the simple class name, e.g. "sms_MaAddActivity".
     */
    private final String TAG = "sms_" + this.getClass().getSimpleName();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ma_add);
        
        m_edtName = (EditText)findViewById(R.id.edt_name);
        m_edtPsw = (EditText)findViewById(R.id.edt_psw);
        m_edtTel = (EditText)findViewById(R.id.edt_tel);
        // One database helper is created per screen and reused by every click of the add button.
        m_DataBase = new MaDataBase(this);
        Button btnAdd = (Button)findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                String strName = m_edtName.getText().toString();
                String strPsw = m_edtPsw.getText().toString();
                String strTel = m_edtTel.getText().toString();
                
                // An empty field keeps the form open and nothing is inserted.
                if (strName.equals("")) {
                    Log.d(TAG, "strName");
                    return;
                }else if (strPsw.equals("")) {
                    Log.d(TAG, "strPsw");
                    return;
                }else if (strTel.equals("")) {
                    Log.d(TAG, "strTel");
                    return;
                }
                
                // The duplicate check is given the name alone, so a matching name skips the insert
                // even when psw or tel differ.
                boolean bExist = m_DataBase.isExistDeviceName(strName);
                if (!bExist) {
                    m_DataBase.insertDeviceData(strName, strPsw, strTel);
                }else {
                    Log.d(TAG, "exist");
                }
                
                // With every field filled, the screen closes whether or not a row was inserted.
                finish();
            }
        });
        
        Button btnBack = (Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
                // The transition is overridden right after finish so the screen leaves with the
                // slide animation instead of the default one.
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        });
    }
}
