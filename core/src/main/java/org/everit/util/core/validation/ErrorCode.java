package org.everit.util.core.validation;

/**
 * The unique error codes.
 */
public enum ErrorCode {

  /**
   * The email address is not in a valid format. Parameters: 1. parameter name (String), 2.
   * parameter value (String)
   */
  INVALID_EMAIL_ADDRESS,

  /**
   * The method parameter is <code>null</code>, but this isn't allowed in that case. 1. parameter
   * name (String)
   */
  NULL_PARAMETER,

  /**
   * The collection cannot be empty, but it is. Parameters: 1. collection parameter name (String)
   */
  EMPTY_COLLECTION,

  /**
   * The map cannot be empty, but it is. Parameters: 1. map parameter name (String)
   */
  EMPTY_MAP,

  /**
   * The array cannot be empty, but it is. Parameters: 1. array parameter name (String)
   */
  EMPTY_ARRAY,

  /**
   * The string is empty, but it is not allowed. Parameters: 1. string parameter name (String)
   */
  EMPTY_STRING,

  /**
   * The numeric value is not between the given parameters. Parameters: 1. label (String), 2.
   * validatedParam (Number), 3. minimum (Number), 4. maximum (Number)
   */
  NOT_BETWEEN,

  /**
   * The first number is not greater than the second number.
   */
  NOT_GREATER_THAN,

  /**
   * Parameters: 1. label (String), 2. validated number, 3. minimum, as thrown by
   * isGreaterThanOrEqualTo.
   */
  NOT_GREATER_THAN_OR_EQUAL_TO,

  /**
   * The value of the date is not later than the given date. Parameters: 1. laterDateParamName
   * (String), 2. laterDate (Date), 3. earlierDateParamName (String), 4. earlierDate (Date)
   */
  NOT_LATER_THAN,

  /**
   * The value of the tested number is non-negative. Negative number is required. Parameters: 1.
   * label (String), 2. validatedParam (Number)
   */
  NON_NEGATIVE_NUMBER,

  /**
   * The value of the tested number is negative. Non-negative number is required. Parameters: 1.
   * label (String), 2. validatedParam (Number)
   */
  NEGATIVE_NUMBER,

  /**
   * Thrown by isNonPositiveNumber. Parameters: 1. label, 2. validated number.
   */
  POSITIVE_NUMBER,

  /**
   * Thrown by isPositiveNumber, also for zero. Parameters: 1. label, 2. validated number.
   */
  NON_POSITIVE,

  /**
   * Thrown by both isNotBefore methods. Parameters: 1. label, 2. validated value, 3. reference
   * value.
   */
  BEFORE,

  /**
   * The lengths of the string is not greater than the lower bound or does not fulfill the upper
   * bound requirement. Parameters: 1. label (String), 2. value (String), 3. lowerBound (Integer),
   * 4. upperBound (Integer)
   */
  STRING_LENGTH_FAILURE,

  UNSUPPORTED_VALUE,

  /**
   * Database access: Cannot determine the single result, because more than one result returned by
   * the query. Parameters: 1. result size (int)
   */
  NO_SINGLE_RESULT_AVAILABLE,

  /**
   * This value suppose to be an even number.
   */
  NOT_EVEN_NUMBER,

  /**
   * LOWER parameters: label, lower, higher. NOT_EQUAL_TO parameters: label, number, number2.
   */
  LOWER, NOT_EQUAL_TO,

  /**
   * The element is not in the list of valid elements Parameters: 1. label (Object), 2. value
   * (Object), 3. list (Collection)
   */
  VALUE_IS_NOT_CONTAINED;

  /**
   * Gives the fully qualified form, for example
   * org.everit.util.core.validation.ErrorCode.NULL_PARAMETER. name() still returns the bare
   * constant.
   */
  @Override
  public String toString() {
    return ErrorCode.class.getName() + "." + super.toString();
  }
}
