package org.everit.util.core.validation;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import org.everit.serviceutil.api.exception.Param;

/**
 * The Validation util class to validate the parameters. This class was not designed to instantiate,
 * because all methods are static methods.
 */
public final class ValidationUtil {

  /**
   * Bounds are inclusive and compared as double: isBetween(5, 1, 5) passes and 5.1 fails. A null
   * minimum or maximum fails with NULL_PARAMETER under a null label.
   */
  public static void isBetween(final Number number, final Number minimum, final Number maximum,
      final String label) {
    isNotNull(number, label);
    isNotNull(minimum, null);
    isNotNull(maximum, null);

    // Longs above 2^53 lose precision here, so 9007199254740993L compares equal to
    // 9007199254740992.
    double minimumDoubleValue = minimum.doubleValue();
    double numberDoubleValue = number.doubleValue();
    double maximumDoubleValue = maximum.doubleValue();
    if ((minimumDoubleValue > numberDoubleValue) || (maximumDoubleValue < numberDoubleValue)) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      Param minimumParam = new Param(minimum);
      Param maximumParam = new Param(maximum);
      throw new ValidationException(ErrorCode.NOT_BETWEEN, labelParam, numberParam,
          minimumParam, maximumParam);
    }
  }

  /**
   * Compares as double with Double.compare, so 1 and 1.0 are equal, while 0.0 and -0.0 differ and
   * NaN equals NaN.
   */
  public static void isEqualTo(final Number number, final Number number2,
      final String label) {
    isNotNull(number, label);
    isNotNull(number2, null);

    if (Double.compare(number.doubleValue(), number2.doubleValue()) != 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      Param number2Param = new Param(number2);

      throw new ValidationException(ErrorCode.NOT_EQUAL_TO, labelParam, numberParam,
          number2Param);
    }
  }

  /**
   * Checks if the parameter is an even number or not.
   * @param number      The number to check.
   * @param label       The label of the number.
   *
   * @throws ValidationException   Thrown when the number parameter is NULL or odd.
   */
  public static void isEvenNumber(final Long number, final String label) {
    isNotNull(number, label);

    // For negatives the remainder is negative, as -3 % 2 == -1, so the != 0 test still rejects odd
    // negatives. Zero passes.
    if (number.longValue() % 2 != 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.NOT_EVEN_NUMBER, labelParam, numberParam);
    }
  }

  /**
   * Strict: a number equal to minimum fails with NOT_GREATER_THAN.
   */
  public static void isGreaterThan(final Number number, final Number minimum, final String label) {
    isNotNull(number, label);
    isNotNull(minimum, null);

    if (number.doubleValue() <= minimum.doubleValue()) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      Param minimumParam = new Param(minimum);
      throw new ValidationException(ErrorCode.NOT_GREATER_THAN, labelParam, numberParam,
          minimumParam);
    }
  }

  /**
   * Equality passes; only a smaller number fails.
   */
  public static void isGreaterThanOrEqualTo(final Number number, final Number minimum,
      final String label) {
    isNotNull(number, label);
    isNotNull(minimum, null);

    if (number.doubleValue() < minimum.doubleValue()) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      Param minimumParam = new Param(minimum);
      throw new ValidationException(ErrorCode.NOT_GREATER_THAN_OR_EQUAL_TO, labelParam,
          numberParam, minimumParam);
    }
  }

  /**
   * Passes a null earlier-date label.
   */
  @Deprecated
  public static void isLaterThan(final Date laterDate, final Date earlierDate,
      final String label) {
    isLaterThan(laterDate, earlierDate, label, null);
  }

  /**
   * Validates if the first date parameter is later than the second date parameter or not. Both date
   * must not null.
   * @param laterDate             The date parameter which is suppose to be later date.
   * @param earlierDate           The date parameter which is suppose to be earlier date.
   * @param laterDateLabel        The name of the later date parameter.
   * @param earlierDateLabel      The name of the earlier date parameter.
   */
  public static void isLaterThan(final Date laterDate, final Date earlierDate,
      final String laterDateLabel, final String earlierDateLabel) {
    isNotNull(laterDate, laterDateLabel);
    isNotNull(earlierDate, null);

    // Strict: equal dates fail with NOT_LATER_THAN.
    if (!laterDate.after(earlierDate)) {
      Param laterDateParam = new Param(laterDate);
      Param laterDateLabelParam = new Param(laterDateLabel, true);
      Param earlierDateParam = new Param(earlierDate);
      Param earlierDateLabelParam = new Param(earlierDateLabel, true);
      throw new ValidationException(ErrorCode.NOT_LATER_THAN, laterDateLabelParam, laterDateParam,
          earlierDateLabelParam, earlierDateParam);
    }
  }

  /**
   * Validates if the parameter is a negative number or not.
   *
   * @param number
   *          number to validate
   * @param label
   *          The name of the parameter.
   * @throws ValidationException
   *           if number is null or non-negative
   */
  public static void isNegativeNumber(final Number number, final String label) {
    isNotNull(number, label);

    // Zero fails with NON_NEGATIVE_NUMBER, and so does -0.0, since -0.0 >= 0 is true.
    if (number.doubleValue() >= 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.NON_NEGATIVE_NUMBER, labelParam, numberParam);
    }
  }

  /**
   * Validates if the parameter is a non-negative number or not.
   * @param number                The number to check.
   * @param label       The label of the number.
   *
   */
  public static void isNonNegativeNumber(final Number number, final String label) {
    isNotNull(number, label);

    // Zero passes, and -0.0 passes too, since -0.0 < 0 is false.
    if (number.doubleValue() < 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.NEGATIVE_NUMBER, labelParam, numberParam);
    }
  }

  /**
   * Zero passes; a positive number fails with POSITIVE_NUMBER.
   */
  public static void isNonPositiveNumber(final Number number, final String label) {
    isNotNull(number, label);

    if (number.doubleValue() > 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.POSITIVE_NUMBER, labelParam, numberParam);
    }
  }

  /**
   * Validates if the calendar is no before the reference calendar or not.
   * @param calendar    The calendar to check.
   * @param reference   The reference calendar.
   * @param label       The label of the calendar parameter.
   */
  public static void isNotBefore(final Calendar calendar, final Calendar reference,
      final String label) {
    isNotNull(calendar, label);
    // A null reference is reported under the calendar's label.
    isNotNull(reference, label);

    // Equal instants pass; only a strictly earlier calendar fails.
    if (calendar.before(reference)) {
      Param calendarParam = new Param(calendar);
      Param labelParam = new Param(label, true);
      Param referenceParam = new Param(reference);
      throw new ValidationException(ErrorCode.BEFORE, labelParam, calendarParam, referenceParam);
    }
  }

  /**
   * Validates if the first Date is before the second Date or not.
   * @param laterDate           The first Date parameter.
   * @param earlierDate         The second Date parameter.
   * @param label               The label of the first Date parameter.
   */
  public static void isNotBefore(final Date laterDate, final Date earlierDate,
      final String label) {
    isNotNull(laterDate, label);
    isNotNull(earlierDate, null);

    // Equal dates pass; only a strictly earlier laterDate fails with BEFORE.
    if (laterDate.before(earlierDate)) {
      Param validatedParam = new Param(laterDate);
      Param labelParam = new Param(label, true);
      Param referenceParam = new Param(earlierDate);
      throw new ValidationException(ErrorCode.BEFORE, labelParam, validatedParam, referenceParam);
    }
  }

  /**
   * Despite the name, this passes only when value is in availableValues, as tested with contains.
   * A null or empty collection fails first, under the value's label.
   */
  public static <T> void isNotContained(final T value, final Collection<T> availableValues,
      final String label) {
    isNotNull(value, label);
    isNotEmpty(availableValues, label);

    if (!availableValues.contains(value)) {
      Param valueParam = new Param(value);
      Param labelParam = new Param(label, true);
      Param valuesParam = new Param(availableValues);
      throw new ValidationException(ErrorCode.VALUE_IS_NOT_CONTAINED, labelParam,
          valueParam, valuesParam);
    }
  }

  /**
   * Validates if the collection is filled or not.
   * @param collection  The collection to check.
   * @param label       The name of the collection parameter.
   */
  public static void isNotEmpty(final Collection<?> collection, final String label) {
    // A null collection fails with NULL_PARAMETER, not EMPTY_COLLECTION; the map and array
    // variants behave the same way.
    isNotNull(collection, label);

    if (collection.isEmpty()) {
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.EMPTY_COLLECTION, labelParam);
    }
  }

  /**
   * Validates if the map is filled or not.
   * @param map         The map to check.
   * @param label       The name of the map parameter.
   */
  public static void isNotEmpty(final Map<?, ?> map, final String label) {
    isNotNull(map, label);

    if (map.isEmpty()) {
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.EMPTY_MAP, labelParam);
    }
  }

  /**
   * Checks if the array is <code>null</code> and if it is not, then reveals if it is filled or not.
   * @param objects   The array to check.
   * @param label    The label of the array.
   * @throws ValidationException  Thrown when the array is either null or empty.
   */
  public static void isNotEmpty(final Object[] objects, final String label) {
    isNotNull(objects, label);

    if (objects.length == 0) {
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.EMPTY_ARRAY, labelParam);
    }
  }

  /**
   * Validates if the string is filled or not.
   * @param string  The string to check.
   * @param label   The label of the string.
   */
  public static void isNotEmpty(final String string, final String label) {
    isNotNull(string, label);

    // Only length zero fails; a whitespace-only string passes.
    if (string.isEmpty()) {
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.EMPTY_STRING, labelParam);
    }
  }

  /**
   * Fails with LOWER only when lower compares greater than higher. A null in either argument is
   * reported under the same label.
   */
  public static <T extends Comparable<T>> void isNotLower(final T lower, final T higher,
      final String label) {
    isNotNull(lower, label);
    isNotNull(higher, label);

    if (lower.compareTo(higher) > 0) {
      // would be lower than (<), but we allow equality.
      throw new ValidationException(ErrorCode.LOWER, new Param(label, true), new Param(lower), new Param(
          higher));
    }
  }

  /**
   * Validates if the parameter is null or not.
   * @param parameter   The parameter to check.
   * @param label       The name of the parameter.
   */
  public static void isNotNull(final Object parameter, final String label) {
    // Callers pass a null label when checking reference arguments such as minimum or maximum.
    if (parameter == null) {
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.NULL_PARAMETER, labelParam);
    }
  }

  public static void isPositiveNumber(final Number number, final String label) {
    isNotNull(number, label);

    // Zero fails with NON_POSITIVE.
    if (number.doubleValue() <= 0) {
      Param numberParam = new Param(number);
      Param labelParam = new Param(label, true);
      throw new ValidationException(ErrorCode.NON_POSITIVE, labelParam, numberParam);
    }
  }

  /**
   * The string is not null. In addition: minimalLength <= length <= maximalLength
   *
   * @param string
   *          The parameter to validate
   * @param minimalLength
   *          The minimum length with which the string has to comply.
   * @param maximalLength
   *          The maximum length with which the string has to comply.
   * @param label
   *          The name of the parameter to validate.
   * @throws ValidationException
   *           if any of the following constraints are violated: 0 <= minimalLength <=
   *           maximalLength; string is not null; minimalLength <= string.length <= maximalLength
   */
  public static void isStringLengthAppropriate(final String string, final int minimalLength,
      final int maximalLength, final String label) {
    isNotNull(string, label);
    // The bounds are checked before the length. A negative minimalLength fails with
    // NEGATIVE_NUMBER, and maximalLength < minimalLength fails with NOT_GREATER_THAN_OR_EQUAL_TO,
    // both under the string's label.
    isNonNegativeNumber(minimalLength, label);
    isGreaterThanOrEqualTo(maximalLength, minimalLength, label);

    // Counts UTF-16 units, so a character outside the Basic Multilingual Plane counts as 2. With
    // bounds 1..3, "abc" passes and "abcd" fails.
    int length = string.length();

    if ((minimalLength <= length) && (length <= maximalLength)) {
      return;
    }

    Param stringParam = new Param(string);
    Param labelParam = new Param(label, true);
    Param minimalLengthParam = new Param(Integer.valueOf(minimalLength));
    Param maximalLengthParam = new Param(Integer.valueOf(maximalLength));
    throw new ValidationException(ErrorCode.STRING_LENGTH_FAILURE, labelParam, stringParam,
        minimalLengthParam, maximalLengthParam);

  }

  /**
   * Hide default constructor.
   */
  private ValidationUtil() {
    super();
    // Throws even when reached through reflection, so no instance can exist.
    throw new RuntimeException("Do not invoke me!");
  }
}
