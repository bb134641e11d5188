/*
 * Abstract command whose subclasses put their action in execute.
 */
package com.welvitro.mobile.train;

public abstract class Command2 {
  public abstract void execute();
}
