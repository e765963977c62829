package org.everit.util.core.paging;

/**
 * A Range to provide paged input.
 */
public class PagedRange extends Range {

  /**
   * Constructor.
   *
   * @param pageIndex
   *          Page index that points to the current page. Starts from 1.
   * @param pageSize
   *          Page size that specifies the number of elements within a page.
   */
  public PagedRange(final long pageIndex, final long pageSize) {
    // Page 3 of size 10 starts at 20, and a pageIndex below 1 gives a negative start.
    super((pageIndex - 1) * pageSize, pageSize);
  }

}
