/*
 * Hosts the drawing screen. It reads the "drawType" extra (0 or missing means FULLIMAGE, anything
 * else SCALEDIMAGE) and places an LTGestureLayout between the top and bottom button bars. Every
 * button shares one listener that switches on the view id. Saving returns RESULT_OK with
 * TempPhotoPaths.tempPhotoPath in the launching intent and finishes the activity.
 */
package com.jalrevik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.fingersoft.liuan.liuan0001.R;

public class MyGraffiti extends Activity
{
	private Button colorButton;
    private Button saveButton;
    private Button deleteButton;
    private Button spaceButton;
    private Button returnButton;
    private LTGestureLayout gestureLayout;
    private RelativeLayout mainLayout;
    private Button scrollSwitchButton;

    private class ButtonClickListener implements View.OnClickListener{

    	@Override
    	public void onClick(View v) {
    		switch(v.getId()) {
	    		case R.id.btnColor:
	    				// Each press sets blue; there is no cycling between colors.
	    				gestureLayout.setPenColor(Color.BLUE);
	    			break;

				case R.id.btnDel:
					    gestureLayout.delImage();
					break;
					
	    		case R.id.btnReturn:
					    gestureLayout.addReturnLabel();
					break;
					
	    		case R.id.btnSave:
	    			gestureLayout.saveGestureToImage();
	    			// The launching intent is reused as the result, so its original extras go back
	    			// to the caller along with "graffitiUrlExtra".
	    			Intent it = MyGraffiti.this.getIntent();
	    			it.putExtra("graffitiUrlExtra", TempPhotoPaths.tempPhotoPath);
	        		MyGraffiti.this.setResult(RESULT_OK, it);
	        		MyGraffiti.this.finish();
	            	break;
	            	
				case R.id.btnSpace:
						  gestureLayout.addSpaceLabel();
					break;
					
	    		case R.id.btnSwitchScrollView:
					  gestureLayout.scrollImageEditor();
					  // Runs after the toggle so the buttons read the new scroll state.
					  updateButtonStates();
					break;
					
	    		default:
	    			break;
	    		}
    	}
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.graffiti_main);
        
        Intent i = getIntent();
        
        int layoutMode = i.getIntExtra("drawType",0);

        mainLayout   = (RelativeLayout) findViewById(R.id.mainLayout);
        colorButton  =  (Button) findViewById(R.id.btnColor);
        saveButton  =  (Button) findViewById(R.id.btnSave);
        deleteButton = (Button) findViewById(R.id.btnDel);
        spaceButton  = (Button) findViewById(R.id.btnSpace);
        returnButton  = (Button) findViewById(R.id.btnReturn);
        scrollSwitchButton = (Button)findViewById(R.id.btnSwitchScrollView);

        colorButton.setOnClickListener(new ButtonClickListener());
        saveButton.setOnClickListener(new ButtonClickListener());
        deleteButton.setOnClickListener(new ButtonClickListener());
        spaceButton.setOnClickListener(new ButtonClickListener());
        returnButton.setOnClickListener(new ButtonClickListener());
        scrollSwitchButton.setOnClickListener(new ButtonClickListener());

        // The same params are passed to the constructor and to addView. BELOW and ABOVE need
        // mainLayout to contain views with the TopButtonBar and ButtonBar ids.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
        		RelativeLayout.LayoutParams.MATCH_PARENT);
        
        rlp.addRule(RelativeLayout.BELOW, R.id.TopButtonBar);
        rlp.addRule(RelativeLayout.ABOVE, R.id.ButtonBar);
        
        if (layoutMode == 0) {
        	gestureLayout = new LTGestureLayout(this, rlp, LTGestureLayout.LayoutMode.FULLIMAGE, 91f,Color.GREEN);
		} else {
			gestureLayout = new LTGestureLayout(this, rlp, LTGestureLayout.LayoutMode.SCALEDIMAGE, 91f,Color.GREEN);
		}

        mainLayout.addView(gestureLayout,rlp);

        // Set right after construction; loadPenColor later replaces it with the application's
        // color once the editor has a size.
        gestureLayout.setPenColor(Color.RED);
    }

	/**
	 * The scroll switch button itself stays enabled so scroll mode can be turned off again.
	 */
	private void updateButtonStates() {
		boolean scrollViewActive = gestureLayout.getIsScrollView();
        //disable all other buttons, works only for SCALEDIMAGE mode.
        colorButton.setEnabled(!scrollViewActive);
        saveButton.setEnabled(!scrollViewActive);
        deleteButton.setEnabled(!scrollViewActive);
        returnButton.setEnabled(!scrollViewActive);
        spaceButton.setEnabled(!scrollViewActive);
	}
}
