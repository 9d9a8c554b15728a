/*
 * Shows one stored device's message commands as three swipeable pages of grids. Tapping a cell
 * builds a text from that device's database row, opens the system SMS composer with it and writes
 * a send-log entry. onCreate reads the device id from the launching intent, builds the pages and
 * wires the listeners; onResume reopens the cursor for that id, so every click handler reads the
 * row loaded at the last resume. A send needs both a ready SIM, checked once in onCreate, and the
 * slip button switched on, as tracked in m_bIsEnable. The edit button hands the same id to the
 * edit screen, and coming back re-reads the row through onResume.
 */
package com.dalvelio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.AdapterSendAlarm;
import com.adapter.AdapterSendSwitch1;
import com.adapter.AdapterSendSwitch2;
import com.android.SlipButton;
import com.android.SlipButton.OnChangedListener;
import com.database.MaDataBase;

import java.util.ArrayList;
import java.util.List;

public class MaSendActivity extends Activity {
	/**
	 * Tag is "sms_" plus the simple class name, so logs read "sms_MaSendActivity".
	 */
	private final String TAG = "sms_" + this.getClass().getSimpleName();
	/**
	 * Device id taken from the "SEND_ID" extra; it selects the row in onResume and is forwarded to
	 * the edit screen.
	 */
	private int m_nId = 0;
	private TextView m_tvTitle = null;
	/**
	 * Row for m_nId, replaced on every onResume; the grid click handlers read its columns at the
	 * cursor's current position.
	 */
	private Cursor m_cursor = null;
	private MaDataBase m_DataBase = null;
	/**
	 * Pages in the order alarm, switch page 1, switch page 2; a ViewPager position is an index
	 * into this list and into m_ivDot.
	 */
	private List<View> m_listViews = null;
	private ViewPager m_ViewPager = null;
	private AdapterViewPager m_adapterViewPager = null;
	private ImageView[] m_ivDot = null;
	/**
	 * Index of the dot currently highlighted; starts at 0 to match the pager's first page.
	 */
	private int m_nPage = 0;
	/**
	 * Stays false until the slip button reports "on", so sending is refused until the user flips
	 * it.
	 */
	private boolean m_bIsEnable = false;
	private boolean m_bIsHaveSim = false;
	private SlipButton m_sbtnEnable = null;
	private TextView m_tvNotice = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ma_send);
		Log.d(TAG, "onCreate()");
		m_tvNotice = (TextView) findViewById(R.id.tv_notice);
		m_tvTitle = (TextView) findViewById(R.id.tv_title);
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Any SIM state other than ready or absent leaves m_bIsHaveSim at its initial false, so
		// sending is refused.
		if (tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
			m_bIsHaveSim = true;
		} else if (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
			m_bIsHaveSim = false;
		}
		m_DataBase = new MaDataBase(MaSendActivity.this);
		
		m_sbtnEnable = (SlipButton)findViewById(R.id.sbtn_enable);
		m_sbtnEnable.setOnChangedListener(onChangListener);
		// A missing extra yields 0, which is then used as the id like any other.
		m_nId =	getIntent().getIntExtra("SEND_ID", 0);
		LayoutInflater inflater = LayoutInflater.from(MaSendActivity.this);
		View AlarmView = inflater.inflate(R.layout.view_send_alarm, null);
		GridView gv_alarm = (GridView) AlarmView.findViewById(R.id.gv_alarm);
		AdapterSendAlarm alarmAdapter = new AdapterSendAlarm(MaSendActivity.this);
		gv_alarm.setAdapter(alarmAdapter);
		// A transparent selector hides the grid's default pressed highlight, leaving feedback to
		// the cell drawables.
		gv_alarm.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		gv_alarm.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// SIM is checked before the switch, so without a SIM the no-SIM toast shows even
				// if the switch is off.
				if (m_bIsHaveSim) {
					if (m_bIsEnable) {
						String strName = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME));
						String strTel = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_TEL));
						String strContent = null;
						// Cell position picks the text column: 0 arm, 1 disarm, 2 stay, 3 status,
						// 4 clear, 5 custom.
						if (position == 0) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_ARM));
						} else if (position == 1) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_DISARM));
						} else if (position == 2) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_STAY));
						} else if (position == 3) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_STATUS));
						} else if (position == 4) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_CLEAR));
						} else if (position == 5) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_CUSTOM));
						}
						// Only opens the composer; the log row below is written right away,
						// whether or not the user actually sends.
						sendMessage(strTel, strContent);
						// With exactly one newline only the part after it is logged, e.g. "A\nB"
						// logs "B"; text with no newline or several is logged whole.
						String[] strArray = strContent.split("\n");
						if (strArray.length == 2) {
							m_DataBase.insertLogData(strName, strTel, strArray[1], MaDataBase.LOG_SEND);
						} else {
							m_DataBase.insertLogData(strName, strTel, strContent, MaDataBase.LOG_SEND);
						}
					} else {
						Toast.makeText(MaSendActivity.this, getString(R.string.send_open_switch), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MaSendActivity.this, getString(R.string.send_no_sim), Toast.LENGTH_SHORT).show();
				}
			}
		});	
		
		View SwitchView1 = inflater.inflate(R.layout.view_send_switch, null);
		GridView gv_Switch1 = (GridView) SwitchView1.findViewById(R.id.gv_switch);
		AdapterSendSwitch1 SwitchAdapter1 = new AdapterSendSwitch1(MaSendActivity.this);
		gv_Switch1.setAdapter(SwitchAdapter1);
		gv_Switch1.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		gv_Switch1.setOnItemClickListener(new OnItemClickListener(){    	
			@Override    	
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (m_bIsHaveSim) {
					if (m_bIsEnable) {
						String strName = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME));
						String strTel = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_TEL));
						String strContent = "";
						// Cells 0 to 3 append 1 to 4 to the switch-on text; cells from 4 on append
						// position minus 3 to the switch-off text, so cell 4 gives off text plus
						// "1".
						if (position < 4) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_ON));
							strContent += (position + 1);
						} else {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_OFF));
							strContent += (position - 3);
						}
						sendMessage(strTel, strContent);
						// The number was appended at the end, so in the one-newline case it ends
						// up in the logged second part.
						String[] strArray = strContent.split("\n");
						if (strArray.length == 2) {
							m_DataBase.insertLogData(strName, strTel, strArray[1], MaDataBase.LOG_SEND);
						} else {
							m_DataBase.insertLogData(strName, strTel, strContent, MaDataBase.LOG_SEND);
						}
					} else {
						Toast.makeText(MaSendActivity.this, getString(R.string.send_open_switch), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MaSendActivity.this, getString(R.string.send_no_sim), Toast.LENGTH_SHORT).show();
				}
			}    	
		});
		View SwitchView2 = inflater.inflate(R.layout.view_send_switch, null);
		GridView gv_Switch2 = (GridView) SwitchView2.findViewById(R.id.gv_switch);
		AdapterSendSwitch2 SwitchAdapter2 = new AdapterSendSwitch2(MaSendActivity.this);
		gv_Switch2.setAdapter(SwitchAdapter2);
		gv_Switch2.setSelector(new ColorDrawable(Color.TRANSPARENT));  
		gv_Switch2.setOnItemClickListener(new OnItemClickListener(){    	
			@Override    	
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				if (m_bIsHaveSim) {
					if (m_bIsEnable) {
						String strName = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME));
						String strTel = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_TEL));
						String strContent = "";
						// This page continues the numbering: cells 0 to 3 append 5 to 8 to the on
						// text, and cell 4 appends 5 to the off text.
						if (position < 4) {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_ON));
							strContent += (position + 5);
						} else {
							strContent = m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_SWITCH_OFF));
							strContent += (position + 1);
						}
						sendMessage(strTel, strContent);
						String[] strArray = strContent.split("\n");
						if (strArray.length == 2) {
							m_DataBase.insertLogData(strName, strTel, strArray[1], MaDataBase.LOG_SEND);
						} else {
							m_DataBase.insertLogData(strName, strTel, strContent, MaDataBase.LOG_SEND);
						}
					} else {
						Toast.makeText(MaSendActivity.this, getString(R.string.send_open_switch), Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(MaSendActivity.this, getString(R.string.send_no_sim), Toast.LENGTH_SHORT).show();
				}
			}    	
		});
		LinearLayout layout_content = (LinearLayout) findViewById(R.id.layout_content);
		
		m_listViews = new ArrayList<View>();
		//实例化ViewPager
		m_ViewPager = new ViewPager(this);
		//定义LinearLayout的参数  
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
        //设置参数
        m_ViewPager.setLayoutParams(mParams);
        m_adapterViewPager = new AdapterViewPager();
        // The pager is built in code and added to layout_content, filling it with the FILL_PARENT
        // params set above.
        layout_content.addView(m_ViewPager);
        // Pages are added before setAdapter, so getCount already sees all three when the pager
        // first lays out.
        m_listViews.add(AlarmView);
        m_listViews.add(SwitchView1);
        m_listViews.add(SwitchView2);
        //绑定适配器
        m_ViewPager.setAdapter(m_adapterViewPager);
				
		Button btn_edit = (Button) findViewById(R.id.btn_edit);
		btn_edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MaSendActivity.this, MaEditActivity.class);
				// The edit screen gets the same id; when it closes, onResume reloads the row and
				// title.
				intent.putExtra("SEND_ID", m_nId);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out); 
			}
		});

		Button btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Called after finish so the exit slides in the opposite direction to the entry
				// used for the edit screen.
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out); 
			}
		});
		
		// Three dots, one per page, in the same order as m_listViews.
		m_ivDot = new ImageView[3];
		m_ivDot[0] = (ImageView) findViewById(R.id.iv_page0);
		m_ivDot[1] = (ImageView) findViewById(R.id.iv_page1);
		m_ivDot[2] = (ImageView) findViewById(R.id.iv_page2);
		m_ViewPager.setOnPageChangeListener(new OnPageChangeListener() {
		    //ViewPager焦点改变时调用
			@Override
			public void onPageSelected(int nPage) {
				// Resets the previous page's dot before highlighting the new one; m_nPage must
				// always match the highlighted dot, or two dots stay lit.
				m_ivDot[m_nPage].setImageResource(R.drawable.send_page);
				m_nPage = nPage;
				m_ivDot[m_nPage].setImageResource(R.drawable.send_page_now);
			}
			//ViewPager滚动时调用
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			//ViewPager的状态改变时调用
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	/**
	 * Mirrors the slip button into m_bIsEnable, which every grid click reads before sending.
	 */
	private OnChangedListener onChangListener = new OnChangedListener() {
		public void OnChanged(View v, boolean bCheckState) {
			m_bIsEnable = bCheckState;
		}
	};
	//主动发送信息
	private void sendMessage(String sTel,String sContent)
	{
		// ACTION_SENDTO with an "smsto:" URI opens a messaging app addressed to sTel, with
		// "sms_body" prefilling the text; the user still confirms the send.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + sTel));
		intent.putExtra("sms_body", sContent);
		startActivity(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the previous cursor before replacing it, so repeated resumes do not leave cursors
		// open.
		if (m_cursor != null) {
			m_cursor.close();
		}
		m_cursor = m_DataBase.fetchDeviceData(m_nId);
		// getString reads the row the cursor is on, so fetchDeviceData must return the cursor
		// already positioned on the device's row.
		m_tvTitle.setText(m_cursor.getString(m_cursor.getColumnIndexOrThrow(MaDataBase.KEY_ALARM_NAME)));
	}
	
	/**
	 * Serves the views in m_listViews directly, using each view itself as the page key.
	 */
	private class AdapterViewPager extends PagerAdapter {
		//销毁position位置的界面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(m_listViews.get(position));
		}
		//获取当前窗体界面数
		@Override
		public int getCount() {
			// Always 3 here, because exactly three views are added in onCreate.
			return m_listViews.size();  
		}
		//初始化position位置的界面
		@Override
		public Object instantiateItem(View container, int position) {
	        ((ViewPager) container).addView(m_listViews.get(position), 0);
	        // The view doubles as the key object that isViewFromObject compares against.
	        return m_listViews.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
	        // Identity comparison works because instantiateItem returns the page view itself.
	        return view == object;  
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}

		@Override
		public Parcelable saveState() {
			// Nothing is saved, and restoreState ignores its input, so pager state is not kept
			// across recreation.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
			
		}
	}
}
