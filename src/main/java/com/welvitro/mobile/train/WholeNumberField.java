package com.welvitro.mobile.train;

/**
 * The whole part of a VersionField amount; like its cents part (CurrentValueInput) it stores the
 * amount in "current_value" on every change.
 */
class WholeNumberField extends CurrentValueInput {
   WholeNumberField(VersionField component, byte editMode, int charLimit) {
      super(component, editMode, charLimit, ' ');
   }
}
