/*
 * Unit tests for tool.Date, a day, month and year value that prints as dd.MM.yyyy. They pin down
 * its lenient construction, where overflowing days or months roll forward. They also cover the
 * 01.01.1900 minimum that null inputs become, date arithmetic and strict comparisons. The rest
 * check its text forms for display, SQL, JSON and month-word reports. assertDay compares through
 * toString, so every expected value is written in dd.MM.yyyy.
 */
package tool;

import static org.junit.jupiter.api.Assertions.*;

import java.text.ParseException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.XMLGregorianCalendar;

import org.junit.jupiter.api.Test;

class DateTest {

  private static void assertDay(String expected, Date actual) {
    assertEquals(expected, actual.toString());
  }

  @Test
  void constructorsAreLenientAndMapNullToTheMinSentinel() throws Exception {
    // Day 32 of month 1 rolls into the first of the next month, and month 13 rolls into January of
    // the next year.
    assertDay("01.02.2025", new Date(32, 1, 2025));
    assertDay("01.01.2026", new Date(1, 13, 2025));
    assertDay("15.03.2024", new Date("15.03.2024"));
    assertDay("05.07.2023", new Date("2023-07-05", "yyyy-MM-dd"));
    assertDay("09.10.2022", new Date(java.sql.Date.valueOf("2022-10-09")));
    // A null java.sql.Date or java.util.Date gives the minimum date rather than failing, whereas
    // new_Date(null) below returns null.
    assertDay("01.01.1900", new Date((java.sql.Date) null));
    assertDay("01.01.1900", new Date((java.util.Date) null));
    assertDay("24.12.2021", new Date(new GregorianCalendar(2021, Calendar.DECEMBER, 24)));
    assertDay("24.12.2021", new Date(new Date(24, 12, 2021)));
    assertDay("01.01.1900", Date.getMinDate());
    assertDay("01.01.3000", Date.getMaxDate());
    assertNull(Date.new_Date(null));
    assertDay("03.04.2020", Date.new_Date(java.sql.Date.valueOf("2020-04-03")));
    LocalDate now = LocalDate.now();
    Date today = Date.getToday();
    // The parts are joined unpadded because getDay, getMonth and getYear give plain numbers.
    assertEquals(now.getDayOfMonth() + "." + now.getMonthValue() + "." + now.getYear(),
        today.getDay() + "." + today.getMonth() + "." + today.getYear());
  }

  @Test
  void badTextLeavesZerosOrPropagates() {
    // The one-argument text constructor swallows the parse failure and leaves all three parts at
    // zero. The pattern constructor instead lets ParseException through.
    Date bad = new Date("not a date");
    assertEquals(0, bad.getDay() + bad.getMonth() + bad.getYear());
    assertThrows(ParseException.class, () -> new Date("not a date", "dd.MM.yyyy"));
  }

  @Test
  void moveAndSet() {
    // The expected values show d keeps its original value between these calls. addMonth clamps 31
    // to February's 28 days. setDay(0) steps to the day before the 1st. setMonth(2) rolls the 31st
    // of February forward: 31 - 28 = 3, so the 3rd of March.
    Date d = new Date(31, 1, 2025);
    assertDay("01.02.2025", d.addDay(1));
    assertDay("28.02.2025", d.addMonth(1));
    // A leap day plus one year clamps to the 28th, because the next year has no 29 February.
    assertDay("28.02.2025", new Date(29, 2, 2024).addYear(1));
    assertDay("31.12.2024", d.setDay(0));
    assertDay("03.03.2025", d.setMonth(2));
    assertDay("31.01.2030", d.setYear(2030));
    assertDay("31.12.2025", new Date(5, 12, 2025).getDateLastDay());
    assertEquals(29, new Date(10, 2, 2024).getDaysOfMonth());
  }

  @Test
  void compareIsStrict() {
    Date a = new Date(1, 3, 2025), b = new Date(2, 3, 2025);
    // after and before are strict, so a copy of the same day is neither.
    assertTrue(b.after(a));
    assertTrue(a.before(b));
    assertFalse(a.after(new Date(a)));
    assertFalse(a.before(new Date(a)));
    assertTrue(a.equals(new Date(1, 3, 2025)));
    assertFalse(a.equals(b));
  }

  @Test
  void countBetween() {
    Date jan = new Date(1, 1, 2025), mar = new Date(1, 3, 2025);
    // The 31 days of January plus the 28 of February give 59. Swapping the dates negates the
    // count.
    assertEquals(59, jan.daysAfter(mar));
    assertEquals(-59, mar.daysAfter(jan));
    // The older variant gives 0 instead of a negative count when the argument is earlier.
    assertEquals(59, jan.daysAfter_depricated(mar));
    assertEquals(0, mar.daysAfter_depricated(jan));
    assertEquals(0, jan.daysAfter_depricated(jan));
    // MonthDiff gives the same 2 in either order, though less than two full months pass between
    // the 31st and the 1st.
    assertEquals(2, new Date(31, 1, 2025).MonthDiff(mar));
    assertEquals(2, mar.MonthDiff(new Date(31, 1, 2025)));
    // Days are ignored: 12 months to the same month a year later, plus 2 more, gives 14. A later
    // first date gives 0.
    assertEquals(14, Date.CountAnyMonths(new Date(15, 1, 2025), new Date(3, 3, 2026)));
    assertEquals(0, Date.CountAnyMonths(mar, jan));
  }

  @Test
  void writeOut() {
    Date d = new Date(6, 9, 2025);
    assertEquals("06.09.2025", d.toString());
    assertEquals("2025-09-06", d.toNormal());
    assertEquals("'2025-09-06'", d.toSQL());
    assertEquals("'2025-09-06'", d.toSQLAllowsNull());
    // Both sentinels write SQL null, and the minimum writes None in JSON.
    assertEquals("null", Date.getMinDate().toSQLAllowsNull());
    assertEquals("null", Date.getMaxDate().toSQLAllowsNull());
    assertEquals("2025-09-06", d.toJson());
    assertEquals("None", Date.getMinDate().toJson());
    // Each case constant selects a different form of the month word. The number 4 selects none and
    // leaves only the space and year.
    assertEquals("сентябрь 2025 г.", d.toReport(Date.ИМЕНИТ));
    assertEquals("марта 2025 г.", new Date(1, 3, 2025).toReport(Date.РОДИТ));
    assertEquals("сентябре 2025 г.", d.toReport(Date.ПРЕДЛОЖ));
    assertEquals(" 2025 г.", d.toReport(4));
    // Levels 1 to 3 drop the day and then the month; 4 gives an empty string. A year-1800 date is
    // empty even at level 1.
    assertEquals("06.09.2025 г.", d.toMbook(1));
    assertEquals("09.2025 г.", d.toMbook(2));
    assertEquals("2025 г.", d.toMbook(3));
    assertEquals("", d.toMbook(4));
    assertEquals("", new Date(1, 1, 1800).toMbook(1));
  }

  @Test
  void convert() {
    Date d = new Date(6, 9, 2025);
    // The java.util.Date is midnight of that day in the default zone, so the instants match
    // whatever the zone.
    assertEquals(LocalDate.of(2025, 9, 6).atStartOfDay(ZoneId.systemDefault()).toInstant(),
        d.get_java_util_Date().toInstant());
    XMLGregorianCalendar x = Date.asXMLGregorianCalendar(d);
    // The XML value holds only the date, with no time or zone part. A null Date gives null.
    assertEquals("2025-09-06", x.toXMLFormat());
    assertNull(Date.asXMLGregorianCalendar(null));
    // The timestamp is local time in yyyy-MM-dd HH:mm:ss. Five seconds of slack covers the time
    // between the two clock reads.
    LocalDateTime stamp = LocalDateTime.parse(Date.getTimestamp(),
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    assertTrue(Math.abs(ChronoUnit.SECONDS.between(stamp, LocalDateTime.now())) < 5);
  }

  @Test
  void dayOfWeekAndMain() throws Throwable {
    // Weekdays run from 1 to 7 with Sunday as 7, the same numbering java.time uses.
    assertEquals(6, new Date(6, 9, 2025).getDayOfWeek());
    assertEquals(7, new Date(7, 9, 2025).getDayOfWeek());
    String out = Captured.run(() -> Date.main(new String[0]))[0];
    assertTrue(out.contains("день недели: 6"), out);
    assertTrue(out.contains("суббота"), out);
    // A Date left at zero parts by bad text makes java.time throw when asked for the weekday.
    assertThrows(java.time.DateTimeException.class, () -> new Date("bad").getDayOfWeek());
  }
}
