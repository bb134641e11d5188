/*
 * Checked exception that carries an optional message.
 */
package com.welvitro.mobile.train;

public class AppException extends Exception
{

	public AppException()
	{
		super();
	}

	public AppException(String msg)
	{
		super(msg);
	}

}
