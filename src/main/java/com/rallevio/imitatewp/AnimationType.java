/*
 * Plays an entrance animation on a small ad view. startMiniAdAnimation acts only for MINI_RANDOM:
 * it builds the animation map for the view, picks at random between the slide-from-right and
 * slide-from-left entries, and plays it for 2 seconds with deceleration.
 */
package com.rallevio.imitatewp;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class AnimationType {
	
	
	public final static int MINI_RANDOM = -2;
	
	/**
     * Builds the animations available for a view, keyed by id.
     */
    private static Map getAnimation(View img) {
    									
    	// Sizes come from layout params, so a 100 by 50 view scales about (50, 25); MATCH_PARENT
    	// or WRAP_CONTENT would give their negative constants instead of pixels.
    	float centerX = img.getLayoutParams().width /2.0f;
    	float centerY = img.getLayoutParams().height /2.0f;
    
    	Map m = new HashMap();
    	
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, centerX, centerY);
		m.put("1", scale);
			
		AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
		m.put("5", fade);
		
		// Starts one view-width to the right and slides to its own position; key "7" mirrors this
		// from the left.
		TranslateAnimation fromRight = new TranslateAnimation(img.getLayoutParams().width, 0, 0, 0);
		m.put("6", fromRight);
		
		TranslateAnimation fromLeft = new TranslateAnimation(-img.getLayoutParams().width, 0, 0, 0);
		m.put("7", fromLeft);

    	return m;
    }
	
	
	
	
	protected void startMiniAdAnimation(int animationType, View img) {
		if (animationType == MINI_RANDOM) {
			Map m = getAnimation(img);

			List animationIds =  new ArrayList();
			animationIds.add(m.get("6"));
			animationIds.add(m.get("7"));

			Random r = new Random();
			if (animationIds.size() == 0)
				return;
			Animation a = (Animation) animationIds.get(r.nextInt(animationIds.size()));
			a.setDuration(2000);
			a.setInterpolator(new DecelerateInterpolator());
			img.startAnimation(a);
		}
	}

}
