/*
 * Covers the ValidationUtil and MailValidationUtil checks. Each check runs once with a passing
 * value and once failing with the expected ErrorCode and param values. The params are compared in
 * order: usually the label first, then the checked value and the limits. The tests cover numbers,
 * dates and calendars, collections, maps, arrays, strings, string length, null arguments and
 * e-mail addresses.
 */
package org.everit.util.core.validation;

import static org.everit.util.core.validation.ValidationAssert.assertFails;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ValidationUtilTest {

  /**
   * Passed as the label to every check and expected as the first param of most failures.
   */
  private static final String L = "label";

  @Test
  public void numberChecks() {
    // The bounds are inclusive: 5 passes for 1 to 5, and 6 fails.
    ValidationUtil.isBetween(5, 1, 5, L);
    assertFails(ErrorCode.NOT_BETWEEN, () -> ValidationUtil.isBetween(6, 1, 5, L), L, 6, 1, 5);
    // Numbers compare by value across types: the int 1 equals the double 1.0.
    ValidationUtil.isEqualTo(1, 1.0, L);
    assertFails(ErrorCode.NOT_EQUAL_TO, () -> ValidationUtil.isEqualTo(1, 2, L), L, 1, 2);
    ValidationUtil.isEvenNumber(-4L, L);
    assertFails(ErrorCode.NOT_EVEN_NUMBER, () -> ValidationUtil.isEvenNumber(-3L, L), L, -3L);
    ValidationUtil.isGreaterThan(2, 1, L);
    // The comparison is strict, so 1 is not greater than 1.
    assertFails(ErrorCode.NOT_GREATER_THAN, () -> ValidationUtil.isGreaterThan(1, 1, L), L, 1, 1);
    ValidationUtil.isGreaterThanOrEqualTo(1, 1, L);
    assertFails(ErrorCode.NOT_GREATER_THAN_OR_EQUAL_TO,
        () -> ValidationUtil.isGreaterThanOrEqualTo(0, 1, L), L, 0, 1);
    ValidationUtil.isNegativeNumber(-1, L);
    // The codes name the failing state: a zero fails isNegativeNumber with NON_NEGATIVE_NUMBER.
    assertFails(ErrorCode.NON_NEGATIVE_NUMBER, () -> ValidationUtil.isNegativeNumber(0, L), L, 0);
    ValidationUtil.isNonNegativeNumber(0, L);
    assertFails(ErrorCode.NEGATIVE_NUMBER, () -> ValidationUtil.isNonNegativeNumber(-1, L), L, -1);
    ValidationUtil.isNonPositiveNumber(0, L);
    assertFails(ErrorCode.POSITIVE_NUMBER, () -> ValidationUtil.isNonPositiveNumber(1, L), L, 1);
    ValidationUtil.isPositiveNumber(1, L);
    assertFails(ErrorCode.NON_POSITIVE, () -> ValidationUtil.isPositiveNumber(0, L), L, 0);
    ValidationUtil.isNotLower(1, 1, L);
    // Fails when the second argument is below the first: 2 and 1 give LOWER, with 2 and 1 as
    // params.
    assertFails(ErrorCode.LOWER, () -> ValidationUtil.isNotLower(2, 1, L), L, 2, 1);
  }

  @Test
  public void dateChecks() {
    Date earlier = new Date(1000);
    Date later = new Date(2000);
    ValidationUtil.isLaterThan(later, earlier, L, "other");
    // NOT_LATER_THAN params are the label, the value, the other label and the reference.
    assertFails(ErrorCode.NOT_LATER_THAN, () -> ValidationUtil.isLaterThan(earlier, earlier, L, "other"),
        L, earlier, "other", earlier);
    ValidationUtil.isNotBefore(earlier, earlier, L);
    assertFails(ErrorCode.BEFORE, () -> ValidationUtil.isNotBefore(earlier, later, L), L, earlier, later);
    Calendar cal = Calendar.getInstance();
    Calendar ref = (Calendar) cal.clone();
    // Equal calendars pass; moving the reference one second later puts cal before it.
    ValidationUtil.isNotBefore(cal, ref, L);
    ref.add(Calendar.SECOND, 1);
    assertFails(ErrorCode.BEFORE, () -> ValidationUtil.isNotBefore(cal, ref, L), L, cal, ref);
  }

  @Test
  public void emptinessAndContainment() {
    List<String> values = Arrays.asList("a", "b");
    // Passes when the value is in the collection; "c" is absent and fails with
    // VALUE_IS_NOT_CONTAINED.
    ValidationUtil.isNotContained("a", values, L);
    assertFails(ErrorCode.VALUE_IS_NOT_CONTAINED, () -> ValidationUtil.isNotContained("c", values, L),
        L, "c", values);
    // isNotEmpty has overloads for collections, maps, arrays and strings, each failing with its
    // own code.
    ValidationUtil.isNotEmpty(values, L);
    assertFails(ErrorCode.EMPTY_COLLECTION, () -> ValidationUtil.isNotEmpty(Collections.emptyList(), L), L);
    ValidationUtil.isNotEmpty(Collections.singletonMap("k", "v"), L);
    assertFails(ErrorCode.EMPTY_MAP, () -> ValidationUtil.isNotEmpty(Collections.emptyMap(), L), L);
    ValidationUtil.isNotEmpty(new Object[] { 1 }, L);
    assertFails(ErrorCode.EMPTY_ARRAY, () -> ValidationUtil.isNotEmpty(new Object[0], L), L);
    // A string of one space counts as not empty; only the zero-length string fails.
    ValidationUtil.isNotEmpty(" ", L);
    assertFails(ErrorCode.EMPTY_STRING, () -> ValidationUtil.isNotEmpty("", L), L);
  }

  @Test
  public void stringLength() {
    ValidationUtil.isStringLengthAppropriate("abc", 1, 3, L);
    assertFails(ErrorCode.STRING_LENGTH_FAILURE,
        () -> ValidationUtil.isStringLengthAppropriate("abcd", 1, 3, L), L, "abcd", 1, 3);
    // Reversed limits, min 3 above max 1, fail with NOT_GREATER_THAN_OR_EQUAL_TO instead of a
    // length error. The params are the label, 1 and 3.
    assertFails(ErrorCode.NOT_GREATER_THAN_OR_EQUAL_TO,
        () -> ValidationUtil.isStringLengthAppropriate("abc", 3, 1, L), L, 1, 3);
  }

  @Test
  public void nullWhereAValueIsNeeded() {
    assertFails(ErrorCode.NULL_PARAMETER, () -> ValidationUtil.isNotNull(null, L), L);
    // A null checked value is reported with the label as its only param.
    assertFails(ErrorCode.NULL_PARAMETER, () -> ValidationUtil.isBetween(null, 1, 5, L), L);
    // A null limit is reported with a single null param instead of the label.
    assertFails(ErrorCode.NULL_PARAMETER, () -> ValidationUtil.isBetween(1, null, 5, L), (Object) null);
    assertFails(ErrorCode.NULL_PARAMETER, () -> ValidationUtil.isNotEmpty((String) null, L), L);
    assertFails(ErrorCode.NULL_PARAMETER, () -> MailValidationUtil.isValidEmailAddress(null, L), L);
  }

  @Test
  public void emailAddress() {
    MailValidationUtil.isValidEmailAddress("anna@example.org", L);
    // A doubled @ makes the address invalid; the rejected address follows the label in the params.
    assertFails(ErrorCode.INVALID_EMAIL_ADDRESS,
        () -> MailValidationUtil.isValidEmailAddress("anna@@example", L), L, "anna@@example");
  }
}
