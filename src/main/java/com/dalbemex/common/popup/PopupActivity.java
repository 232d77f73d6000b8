/*
 * Shows a modal message with a title and up to two buttons, all taken from Intent extras keyed by
 * PopupConstants. A caller starts it for a result. Pressing a button returns RESULT_OK with the
 * starting Intent, plus that button's integer action under POPUP_ACTION_SELECTED. Back is ignored,
 * so the popup closes only through a button.
 */
package com.dalbemex.common.popup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalbemex.common.popup.constants.PopupConstants;
import com.dalbemex.crazystocks.R;
import com.dalbemex.inf.utils.Logger;
import com.dalbemex.inf.utils.StringFunctions;

public class PopupActivity extends Activity {
	private int popupBackgroundID;
	private String title;
	private String message;
	private String button1Text;
	private String button2Text;
	private int button1Action;
	private int button2Action;
	private TextView popupTitle = null;
	private TextView popupMessage = null;
	private Button popupButton1 = null;
	private Button popupButton2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature has to come before setContentView to remove the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_popup);
		
		popupTitle = (TextView)findViewById(R.id.PopupTitleTextView);
		popupMessage = (TextView)findViewById(R.id.PopupMessageTextView);
		popupButton1 = (Button)findViewById(R.id.PopupButton1);
		popupButton2 = (Button)findViewById(R.id.PopupButton2);
		
		title = this.getIntent().getStringExtra(PopupConstants.POPUP_TITLE);
		message = this.getIntent().getStringExtra(PopupConstants.POPUP_MESSAGE);
		button1Text = this.getIntent().getStringExtra(PopupConstants.POPUP_BUTTON1); 
		button2Text = this.getIntent().getStringExtra(PopupConstants.POPUP_BUTTON2);
		// Without action extras, button 1 reports 1 and button 2 reports 2.
		button1Action = this.getIntent().getIntExtra(PopupConstants.POPUP_BUTTON1_ACTION, 1);
		button2Action = this.getIntent().getIntExtra(PopupConstants.POPUP_BUTTON2_ACTION, 2);
		popupBackgroundID = this.getIntent().getIntExtra(PopupConstants.POPUP_BACKGROUND, 0);
		
		popupTitle.setText(title);
		popupMessage.setText(message);
		
		// A missing or empty label hides its button entirely, which lets a popup show a single
		// button.
		if(StringFunctions.isNullOrEmpty(button1Text)){
			popupButton1.setVisibility(View.GONE);
		} else {
			popupButton1.setText(button1Text);
		}
		
		if(StringFunctions.isNullOrEmpty(button2Text)){
			popupButton2.setVisibility(View.GONE);
		} else {
			popupButton2.setText(button2Text);
		}
		
		popupButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.v("Button1 Pressed");
				// The starting Intent is reused as the result, so the caller gets back every extra
				// it sent together with the chosen action.
				Intent resultIntent = getIntent();
				resultIntent.putExtra(PopupConstants.POPUP_ACTION_SELECTED, button1Action);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
		
		popupButton2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.v("Button2 Pressed");
				Intent resultIntent = getIntent();
				resultIntent.putExtra(PopupConstants.POPUP_ACTION_SELECTED, button2Action);
				setResult(RESULT_OK, resultIntent);
				finish();
			}
		});
	}
	
	/**
	 * Because super is not called, Back never finishes the activity, and no result is set that
	 * way.
	 */
	@Override
	public void onBackPressed() {
		//Do nothing, user needs to click button
	}
}
