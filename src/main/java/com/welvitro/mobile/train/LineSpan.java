package com.welvitro.mobile.train;

/**
 * One wrapped line of a LineEditor: the text from start up to end.
 */
public class LineSpan {
   public int start;
   public int end;

   public LineSpan(int start, int end) {
      this.start = start;
      this.end = end;
   }
}
