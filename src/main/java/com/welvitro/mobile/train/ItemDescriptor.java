package com.welvitro.mobile.train;

import java.util.Vector;

public class ItemDescriptor {
    public String name = null;
    public int index = 0;
    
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
    
    public ItemDescriptor(String name_, int index_, String option_)
    {
        name = name_;
        index = index_;     
        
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
