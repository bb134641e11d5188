/*
 * An edit field for a two-part number shown as major.minor: a CompoundField buffer holds a
 * whole-number part and a minor part, and getDisplayChars joins them with the separator for
 * display while mapping the active part's caret to an index in that text. setText parses a dotted
 * string into the two parts, and reset falls back to a stored default or 0 and "0".
 */
package com.welvitro.mobile.train;

import java.util.Vector;

public class VersionField extends EditField {
    public int digitsAfterPoint = 2;
    public String separator = "$";
    
	public VersionField() {
        this(0, "0");
	}

	public VersionField(int major_, String minor_) {
		super(-1, 1);
		// The compound buffer must exist before setValue, which casts its two fields;
		// digitsAfterPoint already holds 2 here because field initialisers run before this body.
		buffer = createFields();
        setValue(major_, minor_);
		buffer.setActiveIndex(0);
	}

    public void setValue(long major, String minor)
	{
		((Editor) ((CompoundField) buffer).fields[0]).setNumber(major);
        ((Editor) ((CompoundField) buffer).fields[1]).setTextIfFits(minor);
    }
	
	@Override
	protected char[] getDisplayChars(boolean changePosition)
	{
		EditField2[] partFields = ((CompoundField) buffer).fields;
		StringBuffer sb = new StringBuffer(32);
		int activePart = ((CompoundField) buffer).getActiveIndex();
		int position = 0;
		char[] separatorArray = (separator + " ").toCharArray();
		// the separator leads unless the field is right aligned
		if (horizontalAlign != 2)
		{
			position += separatorArray.length;
			sb.append(separator + " ");
		}
        // major part
		sb.append(partFields[0].getText());
		if (activePart == 0)
		{
			position += partFields[0].getCaretPosition();
		}
		else
		{
			position += partFields[0].getLength();
		}
		sb.append('.');
		if (activePart == 1)
		{
            // The dot counts toward the caret only when the minor part is active; with the major
            // part active the caret stays inside it.
            position++;
		}
        
        // minor part
		sb.append(partFields[1].paddedText());
		if (activePart == 1)
		{
			position += partFields[1].getCaretPosition();
		}				
		
    	// Right aligned, the separator trails and is not counted in the caret position.
    	if (horizontalAlign == 2)
		{
			sb.append(separator + " ");
		}
		char[] result = sb.toString().toCharArray();
		// Example: separator "$", horizontalAlign 0, major "12", caret 1 in the minor part gives 2 + 2 + 1
		// + 1 = 6, just after the first minor digit of "$ 12.05".
		if (changePosition)
		{
			this.caretPosition = position;
			this.caretX = widthOf(result, this.caretPosition);
		}
		this.textLength = result.length;
		return result;
	}
	
    /**
     *  Returns value in of the form #.#
     * @return String containing value of this field
     */
	@Override
	public String getText()
	{
		return getMajor() + "." + getMinor();
	}
    
	protected CompoundField createFields()
	{
		// The minor input gets the current digitsAfterPoint, so changing it afterwards alters
		// setText's truncation but not the minor field already built.
		EditField2[] fields = new EditField2[] {
				new WholeNumberField(this, (byte) 3, 19),
				new CurrentValueInput(this, (byte) 2, digitsAfterPoint, '0')
		}; 
		return new CurrentValueHandler(this, fields);
	}

	public long getMajor()
	{
		return ((Editor)( (CompoundField) this.buffer).fields[0]).getNumber();
	}
	
	public String getMinor()
	{
		return ((Editor) ((CompoundField) this.buffer).fields[1]).getDigits();
    }

	@Override
	public void reset()
    {
        // A stored default goes through setText in its string form; otherwise the value becomes 0
        // and "0".
        PackedLong defaultValue = (PackedLong) getProperty("default_value");
        if (defaultValue != null)
        {
            setText(defaultValue.toString());
        }
        else
        {
            setValue(0, "0");
        }
    }
    
	/**
	 * Sets the text
	 * Format can be #.#  or just #
	 * @param t String containing new value
	 */
	@Override
	public void setText(String t)
    {
		// Null or empty text leaves the value unchanged.
		if ((t != null) && (t.length() > 0))
		{
			Vector v = StringSplitter.split(t, ".", false);
			String[] partTexts = new String[v.size()];
			for (int i = 0; i < v.size(); i++)
			{
				partTexts[i] = (String) v.elementAt(i);
			}
			for (int i = 0; i < partTexts.length; i++)
			{
				if ((partTexts[i] == null) || (partTexts[i].length() == 0))
				{
					partTexts[i] = "0";
				}
				Logs.out.println(i + "=" + partTexts[i]);
			}
			if (partTexts.length >= 2)
			{
				// The minor part is cut to digitsAfterPoint characters and parts after the second
				// are ignored; e.g. "3.456.7" with 2 digits sets 3 and "45".
				if (partTexts[1].length() > digitsAfterPoint)
				{
					partTexts[1] = partTexts[1].substring(0, digitsAfterPoint);
				}
				// The major part goes through Integer.parseInt, so non-digit text or a value
				// outside int range throws NumberFormatException.
				setValue(Integer.parseInt(partTexts[0]), partTexts[1]);
			} else if (partTexts.length == 1) {
				setValue(Integer.parseInt(partTexts[0]), "0");				
			} else {
				setValue(0, "0");
			}
		}            
	}	
}
