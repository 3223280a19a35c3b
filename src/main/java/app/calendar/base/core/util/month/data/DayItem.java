package app.calendar.base.core.util.month.data;

/**
 * One day of the vertical month list.
 */
public class DayItem {
}
