package org.everit.util.core.date;

/**
 * Interface extending {@link DateProvider} by adding ability to manipulate the date.
 */
public interface ManipulatedDateProvider extends DateProvider {

  /**
   * Resets all manipulations and returns to the current time. Thread safe.
   */
  void reset();

  /**
   * Adds an offset to the current date. Multiple calls are accumulated, adding together each offset as
   * {@link java.util.Calendar#add(int, int)} would. Thread safe.
   *
   * @param field
   *          The calendar field to modify.
   * @param offset
   *          The offset to add.
   */
  void shift(int field, int offset);

}
