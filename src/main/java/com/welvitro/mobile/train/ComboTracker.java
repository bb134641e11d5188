/*
 * Tracks a pair of keys picked on the owning PairMatchScreen and runs a state machine over them:
 * state 0 is idle, 1 is the match animation, 2 is pending, 3 is matched and 4 is mismatched. press
 * fills keyA and then keyB, and sets the timeout for the next timed phase. update is called
 * repeatedly; it advances the animation step or the timed phase, and ends the phase by clearing
 * the keys and returning to state 0. It reads the owner's key values and pressed flags through
 * PairMatchScreen's static accessors, and it sets those pressed flags once a pair matches.
 */
package com.welvitro.mobile.train;

import com.welvitro.mobile.train.customize.TFile;

class ComboTracker
{
	/**
	 * keyA and keyB hold the tracked key codes, and -1 means the slot is empty; the pair is
	 * complete only when both are set.
	 */
	int keyA, keyB;
	int keyATicks;
	int keyBTicks;
	long keyBStartMs;
	int state;
	long stateStartMs;
	
	/**
	 * Length of the current timed phase. It is set to -1 once the phase has run out, and any value
	 * of zero or less ends the phase on the next update.
	 */
	long timeoutMs;
	int matchedKey;
	int maxSteps;
	int stepCount;

	private final PairMatchScreen owner;
	
	private ComboTracker(PairMatchScreen target)
	{
		this.owner = target;
   		this.keyA = -1;
		this.keyATicks = 0;
   		this.keyB = -1;
		this.keyBTicks = 0;
		this.keyBStartMs = 0;

		this.state = 0;
		this.stateStartMs = 0;
		this.timeoutMs = 0;
		this.matchedKey = -1;
		
		// (int)(1.5f*12f) gives 18, so the match animation ends on the tenth update, when
		// stepCount runs 1, 3, 5, 7, 9, 15, 16, 17, 18, 19.
		this.maxSteps = (int) (1.50f*12.0f);
		this.stepCount = 0;
	}

	ComboTracker(PairMatchScreen target, TrackerAccess marker)
	{
		this(target);
	}

	public boolean isTracking(int keyCode)
	{
		if(keyCode == keyA || keyCode == keyB ) return true;
		return false;
	}
	
	public boolean isMatchedWith(int keyCode)
	{
		if(state == 1 && matchedKey == keyCode) return true;
		return false;
	}

	public void startMatch(int keyCode)
	{
		// start the match animation
		state = 1;
		matchedKey = keyCode;
		stepCount = 0;
	}
	
	public void press(int keyCode) {
		
		// first reset the combo tracker
		if( isMatchPair() )
		{
			reset();
			timeoutMs = -1;
			owner.setBusy(false);
			state = 0;
		}
		
		// A key already in the pair, or already marked pressed, is ignored; keyCode indexes the
		// owner's pressed array, so it must be within its bounds.
		if( isTracking(keyCode) || PairMatchScreen.pressedOf(owner)[keyCode] ) return;
		
		// track the key
		if( keyA == -1 )
		{
			keyA = keyCode;
			keyATicks = 0;
			// (int)((1/4f)*400.0) evaluates to 100.
			timeoutMs = (int) ((1/4.f)*400.0);
			stateStartMs = 0;
		}
		else
		if( keyB == -1 )
		{
			keyB = keyCode;
			keyBTicks = 0;
			keyBStartMs = TFile.nanoTimeMs();
			timeoutMs = 750;
			stateStartMs = 0;
		}
	}

	public boolean isIdle()
	{
		if(state == 1) return false;
		// Outside state 1, the tracker counts as idle until both keys are set.
		if( keyA == -1 || keyB == -1 ) return true;
		return false;
	}

	public void update()
	{
		// the match animation
		if(state == 1)
		{
			// increase step count
			final int old = stepCount;
			switch(old)
			{
			case 0: stepCount = 1; break;
			case 1: stepCount = 3; break;
			case 3: stepCount = 5; break;
			case 5: stepCount = 7; break;
			case 7: stepCount = 9; break;
			case 9: stepCount = 15; break;
			case 15: stepCount = 16; break;
			case 16: stepCount = 17; break;
			default: stepCount++; break;
			}
			if(stepCount > maxSteps)
			{
				// press the missing key in the unpressed key combination
				PairMatchScreen.trackerOf(this.owner).press(matchedKey);
				PairMatchScreen.trackerOf(this.owner).setPending();
				if( PairMatchScreen.trackerOf(this.owner).isMatchPair() )
				{
					// make the selection ready
					PairMatchScreen.trackerOf(this.owner).setReady();
					// play the matched selection sound
					 if( ((Boolean)Settings.instance.get(Settings.SOUND_ENABLED)) ) { this.owner.sound.play(BaseCanvas.soundPrefix+"/matched"+BaseCanvas.soundExtension); }
				}
				else
				if( PairMatchScreen.trackerOf(this.owner).isMismatchPair() )
				{
					PairMatchScreen.trackerOf(this.owner).setFailed();
				}
			}

		}
		else
		if(state == 0)
		{
			//
		}
		else
		{
			// the timeout animation
			this.owner.setBusy(true);
			// press sets stateStartMs to zero, so the first update of a timed phase records the
			// start time, and the timeout is measured from that point.
			if(stateStartMs == 0)
			{
				stateStartMs = TFile.nanoTimeMs();
			}
			else if(TFile.nanoTimeMs() - stateStartMs > this.timeoutMs)
			{
				timeoutMs = -1;
			}

			if(state == 4)
			{
				// the timeout animation for mismatched keys
				if( this.timeoutMs <= 0)
				{
					reset();
				}
			}
			else
			if( state == 3 )
			{
				// the timeout animation for matched keys
				if( this.timeoutMs <= 0)
				{
					reset();
					
					// allPressed runs after reset; the pair's pressed flags are set only by
					// earlier updates in state 3 that ran before the timeout.
					if( allPressed() )
					{
						BaseCanvas.post( new AllMatchedTask(this));
					}
				}
				else
				{
					final int pressedKey[] = pairKeys();
					PairMatchScreen.pressedOf(this.owner)[ pressedKey[0] ] = true;
					PairMatchScreen.pressedOf(this.owner)[ pressedKey[1] ] = true;
				}

			}
			else
			if(state == 2)
			{
				// the timeout animation
			}
			else if(state == 1)
			{

			}

			// Shared exit for states 2, 3 and 4: once the phase has timed out, the owner is no
			// longer busy and the tracker goes back to idle.
			if( this.timeoutMs <= 0)
			{
				this.owner.setBusy(false);
				state = 0;
			}
		}
	}

	public void setPending()
	{
		state = 2;
	}


	public boolean allPressed()
	{
		for(int i=0; i< PairMatchScreen.pressedOf(owner).length; i++)
		{
			if(!PairMatchScreen.pressedOf(owner)[i]) return false;
		}
		return true;
	}

	public void setReady()
	{
		// final key press pair is ready visually
		state = 3;
	}

	public void setFailed()
	{
		state = 4;
	}

	public boolean isMatchPair()
	{
		if( isIdle() ) return false;
		if( keyA != -1 && keyB != -1 )
		{
			if( PairMatchScreen.valuesOf(this.owner)[keyA] == PairMatchScreen.valuesOf(this.owner)[keyB] ) return true;
		}

		return false;
	}

	public boolean isMismatchPair()
	{
		if( isIdle() ) return false;
		if( keyA != -1 && keyB != -1 )
		{
			if( PairMatchScreen.valuesOf(this.owner)[keyA] != PairMatchScreen.valuesOf(this.owner)[keyB] ) return true;
		}

		return false;
	}

	public int[] pairKeys()
	{
		return new int[] { keyA, keyB };
	}

	public void reset()
	{
		keyA = -1;
		keyB = -1;
	}
	
	static PairMatchScreen ownerOf(ComboTracker tracker) { return tracker.owner; }
}
