/*
 * Animates an array of views into place with Rebound springs, one spring per view.
 * onCreateViewAnimation builds the springs and posts a toggle for each. Every spring update posts
 * a delayed task that reveals its view and maps the spring value to a translation. setTrans and
 * setIsRight pick the axis and side; they are read when each task runs, so set them before
 * starting.
 */
package com.app.utils;

import android.os.Handler;
import android.view.View;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;

public class SpringAnimationUtils {
	
    private SpringConfig config = SpringConfig.fromOrigamiTensionAndFriction(40, 6.5);
    
    /**
     * Milliseconds of delay per unit of a view's Integer tag: a tag of 3 waits 45 ms.
     */
    private int DELAY_TIME = 15;




    private SpringRunnable[] mRunnables;
    private SpringSystem mSpringSystem;

    private boolean isTransY;
    
    private boolean isRight;
    
    public void setTrans(boolean isy){
    	isTransY = isy;
    }
    
    public void setIsRight(boolean isright){
    	isRight = isright;
    }
    
    private Spring[] mSpring;
    
    public SpringAnimationUtils(){

    }
    
    /**
     * Each spring gets end value 1 here. The toggles posted by resumeAnimatior and every update
     * task then set it back to 0.
     */
    public void onCreateViewAnimation(View[] views){
    	mSpringSystem = SpringSystem.create();
    	int len = views.length;
    	mSpring = new Spring[len];
    	mRunnables = new SpringRunnable[len];
    	for(int i=0;i<len;i++){
    		mSpring[i] = mSpringSystem.createSpring();
    		mSpring[i].addListener(new ViewSpringListener(views[i]));
            mSpring[i].setSpringConfig(config);
            mSpring[i].setEndValue(1);
            mRunnables[i] = new SpringRunnable(mSpring[i]);
    	}
    	resumeAnimatior();
    }
    
    public void resumeAnimatior() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        Handler handler = new Handler();
        //按动画顺序依次投递启动动画
        for(SpringRunnable spring : mRunnables){
        	handler.post(spring);
        }

    }
    
    
    public class SpringRunnable implements Runnable{

        Spring _spring;

        SpringRunnable(Spring spring){
            _spring = spring;
        }

        @Override
        public void run() {
            // Flips the end value between 0 and 1, so each post reverses the spring's target.
            if(_spring.getEndValue() == 0){
                _spring.setEndValue(1);
            }
            else{
                _spring.setEndValue(0);
            }

        }
    }
    
    public class ViewSpringListener implements SpringListener{
    	View _view;
    	
    	ViewSpringListener(View view){
    		_view = view;
    	}

		@Override
		public void onSpringActivate(Spring spring) {
			
		}

		@Override
		public void onSpringAtRest(Spring spring) {
			
		}

		@Override
		public void onSpringEndStateChange(Spring spring) {
			
		}

		@Override
		public void onSpringUpdate(Spring spring) {
			goAnimation(_view, spring);
		}
    }
    
    private void goAnimation(final View v, final Spring spring){
    	// Each spring update schedules its own task after tag * DELAY_TIME.
    	Handler handler = new Handler();
    	Runnable runnable = new Runnable(){

			@Override
			public void run() {
				v.setVisibility(View.VISIBLE);
		        // Pins the target at 0, where every mapping below yields a translation of 0, the
		        // view's laid-out position.
		        spring.setEndValue(0);
		        float value = (float) spring.getCurrentValue();
	            if(isTransY){
	            	// Value 1 maps to 800 px above and 0 to rest, so a value of 0.5 gives -400.
	            	float translateYScreen = (float) SpringUtil.mapValueFromRangeToRange(value, 1, 0, -800, 0);
	                v.setTranslationY(translateYScreen);
	            }else{
	            	float translateXScreen = 0.0f;
	            	if(isRight){
	            		// Enters from the left: value 1 is one full screen width to the left.
	            		translateXScreen = (float) SpringUtil.mapValueFromRangeToRange(value, 1, 0, -TDevice.getScreenWidth(), 0);
	            	}else{
	            		// Value 1 is one full screen width to the right, and 0 is rest.
	            		translateXScreen = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, TDevice.getScreenWidth());
	            	}
	                v.setTranslationX(translateXScreen);
	            }
			}};
		// The cast fails unless the view's tag holds an Integer.
		handler.postDelayed(runnable, (Integer)v.getTag() * DELAY_TIME);
    }
}
