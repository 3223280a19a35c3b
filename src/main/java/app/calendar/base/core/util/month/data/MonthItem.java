package app.calendar.base.core.util.month.data;

/**
 * One month of the vertical month list.
 */
public class MonthItem {
}
