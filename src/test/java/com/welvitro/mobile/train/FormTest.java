/*
 * Builds the controls for the rule named daily on a form and checks their names, keys, label and
 * input filter, then how the checkbox drives the visibility of the other controls.
 */
package com.welvitro.mobile.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class FormTest {
   @BeforeClass
   public static void startEmulator() {
      TextEntryTest.startEmulator();
   }

   @Test
   public void aFormBuildsItsControlsFromTextAndACheckboxShowsItsGroup() {
      Container form = new Container();
      form.setName("scheduler");
      ConditionalGroupRule rule = new ConditionalGroupRule(form, "daily");
      rule.buildControls();
      // Control names extend the rule name, and the keys number the sub-controls as dailysub1 and
      // dailysub2.
      CheckBox box = (CheckBox) form.findItemByName("daily");
      DateField start = (DateField) form.findItemByName("dailystart");
      EditField occurs = (EditField) form.findItemByName("dailyoccurs");
      Button button = (Button) form.findItemByName("dailyrule");
      assertEquals("dailysub1", start.getKey());
      assertEquals("dailysub2", button.getKey());
      assertNotNull(button.getIcon());
      // "show label": the label comes from the text table under <form>.<field>.
      assertEquals("scheduler.dailyoccurs", occurs.getLabel());
      assertFalse("keyboard integer: digits only", occurs.isAllowed('a'));
      assertTrue(occurs.isAllowed('7'));

      // Unchecked, the group starts hidden; checking and updating shows it, and reset unchecks the
      // box and hides it again.
      rule.updateVisibility();
      assertFalse(start.isVisible());
      box.setChecked(true);
      rule.updateVisibility();
      assertTrue(start.isVisible() && button.isVisible());
      rule.reset();
      assertFalse(box.checked);
      assertFalse(start.isVisible());
   }
}
