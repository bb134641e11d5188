package com.welvitro.mobile.train;

import java.util.Vector;

/**
 * A field of a record type: its name and the type code Record stores it by (0 boolean, 1 long,
 * 2 string, 3 bytes).
 */
public class ItemDescriptor {
    public String name = null;
    public int typeCode = 0;
    
    public Vector options = null;

	public int minIndex = -1;
	public int maxSize = -1;

	public int tag = -1;
	
	public int groupId = -1;
	
    public boolean readOnly = false;
    public String label = null;
    public String hint = null;
    public Vector choices = null;
    public String unit = null;
    
    public boolean visible = true;
    
    public ItemDescriptor(String name_, int typeCode_, String option_)
    {
        name = name_;
        typeCode = typeCode_;     
        
        // Only a non-blank option creates the list; a null or whitespace-only option leaves
        // options null.
        if ((option_ != null) && (option_.trim().length() > 0))
        {
            if (options == null)
            {
                options = new Vector();
            }
            options.addElement(option_);
        }
    }
}
