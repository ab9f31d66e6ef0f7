/*
 * Holds a calendar date as separate year, month (1–12) and day fields and converts it to and from
 * java.util.Date, java.sql.Date, Calendar, strings and XMLGregorianCalendar. Most constructors and
 * every add and set method pass the values through a lenient Calendar, so out-of-range parts roll
 * over into a valid date. The add and set methods return a new Date and leave this one unchanged.
 * The dates 1.1.1900 and 1.1.3000 serve as empty markers: null java dates become the first, the
 * SQL writer turns both into null, and the JSON writer turns the first into None.
 */
package tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Locale;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class Date {

	/**
	 * Month is kept 1-based, unlike Calendar.MONTH, so every Calendar call subtracts 1 and every
	 * read adds 1 back.
	 */
	private short Year;
	private short Month;
	private short Day;

	/**
	 * Case selectors for toReport; any other value leaves the month word out.
	 */
	public static final int ИМЕНИТ = 1;
	public static final int РОДИТ = 2;
	public static final int ПРЕДЛОЖ = 3;

	/**
	 * Shared by asXMLGregorianCalendar and created once when the class loads; if creation fails,
	 * it is wrapped in IllegalStateException and the class cannot be initialised.
	 */
	private static DatatypeFactory df = null;

	static {
		try {
			df = DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new IllegalStateException(
					"Error while trying to obtain a new instance of DatatypeFactory", e);
		}
	}

	/**
	 * Calendar is lenient by default, so impossible values roll over: new Date(31, 2, 2025) yields
	 * 3.3.2025, and new Date(0, 3, 2025) yields 28.2.2025.
	 */
	public Date(int newDay, int newMonth, int newYear) {
		Calendar C = Calendar.getInstance();
		C.set(newYear, (newMonth - 1), newDay, 0, 0, 0);
		Day = (short) C.get(Calendar.DAY_OF_MONTH);
		Month = (short) (C.get(Calendar.MONTH) + 1);
		Year = (short) C.get(Calendar.YEAR);
	}

	/**
	 * Parses dd.MM.yyyy, the layout toString writes; on a ParseException Day, Month and Year keep
	 * their default of zero.
	 */
	public Date(String Arg) {
		java.util.Date D = null;

		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
		try {
			D = formatter.parse(Arg);
			Calendar C = Calendar.getInstance();
			C.setTime(D);
			Day = (short) C.get(Calendar.DAY_OF_MONTH);
			Month = (short) (C.get(Calendar.MONTH) + 1);
			Year = (short) C.get(Calendar.YEAR);
		} catch (ParseException e) {

		}
	}

	/**
	 * Same extraction with a caller-supplied SimpleDateFormat pattern; parse errors reach the
	 * caller.
	 */
	public Date(String Arg, String Format) throws Exception {
		java.util.Date D = null;

		SimpleDateFormat formatter = new SimpleDateFormat(Format);
		D = formatter.parse(Arg);
		Calendar C = Calendar.getInstance();
		C.setTime(D);
		Day = (short) C.get(Calendar.DAY_OF_MONTH);
		Month = (short) (C.get(Calendar.MONTH) + 1);
		Year = (short) C.get(Calendar.YEAR);

	}

	/**
	 * Null maps to 1.1.1900; any failure is rethrown as a plain Exception whose message is
	 * prefixed with this constructor's signature.
	 */
	public Date(java.sql.Date Arg) throws Exception {
		try {
			if (Arg == null) {
				Day = (short) this.getMinDate().getDay();
				Month = (short) this.getMinDate().getMonth();
				Year = (short) this.getMinDate().getYear();
			} else {
				Calendar C = Calendar.getInstance();
				C.setTime(Arg);
				Day = (short) C.get(Calendar.DAY_OF_MONTH);
				Month = (short) (C.get(Calendar.MONTH) + 1);
				Year = (short) C.get(Calendar.YEAR);
			}
		} catch (Exception ex) {
			throw new Exception("\r\n new Date(java.sql.Date Arg) : "
					+ ex.getMessage());
		}

	}

	public Date(Calendar C) {
              Day = (short) C.get(Calendar.DAY_OF_MONTH);
              Month = (short) (C.get(Calendar.MONTH) + 1);
              Year = (short) C.get(Calendar.YEAR);
	}

	/**
	 * Same null-to-1.1.1900 mapping as the java.sql.Date constructor; the time of day is
	 * discarded.
	 */
	public Date(java.util.Date Arg) {
		if (Arg == null) {
			Day = (short) this.getMinDate().getDay();
			Month = (short) this.getMinDate().getMonth();
			Year = (short) this.getMinDate().getYear();
		} else {
			Calendar C = Calendar.getInstance();
			C.setTime(Arg);
			Day = (short) C.get(Calendar.DAY_OF_MONTH);
			Month = (short) (C.get(Calendar.MONTH) + 1);
			Year = (short) C.get(Calendar.YEAR);
		}
	}

	public Date(Date Arg) {
		Year = (short) Arg.getYear();
		Month = (short) Arg.getMonth();
		Day = (short) Arg.getDay();
	}

	/**
	 * Negative Vol moves backward; Calendar carries across month and year ends, so 31.12.2024 plus
	 * 1 gives 1.1.2025.
	 */
	public Date addDay(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Year, (Month - 1), Day, 0, 0, 0);
		C.add(Calendar.DATE, Vol);
		return new Date(C);
	}

	/**
	 * Calendar.add clamps the day to the target month's length: 31.1.2025 plus one month gives
	 * 28.2.2025.
	 */
	public Date addMonth(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Year, (Month - 1), Day, 0, 0, 0);
		C.add(Calendar.MONTH, Vol);
		return new Date(C);
	}

	public Date addYear(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Year, (Month - 1), Day, 0, 0, 0);
		C.add(Calendar.YEAR, Vol);
		return new Date(C);
	}

	/**
	 * Compares year, then month, then day. Equal dates give false here and in before.
	 */
	public boolean after(Date Arg) {
		if (Year > Arg.Year)
			return true;
		if (Year < Arg.Year)
			return false;
		if (Month > Arg.Month)
			return true;
		if (Month < Arg.Month)
			return false;
		if (Day > Arg.Day)
			return true;
		if (Day < Arg.Day)
			return false;
		return false;
	}

	public boolean before(Date Arg) {
		if (Year < Arg.Year)
			return true;
		if (Year > Arg.Year)
			return false;
		if (Month < Arg.Month)
			return true;
		if (Month > Arg.Month)
			return false;
		if (Day < Arg.Day)
			return true;
		if (Day > Arg.Day)
			return false;
		return false;
	}

	/**
	 * Uses ISO numbering from LocalDate, where 1 is Monday and 7 is Sunday, so 6.9.2025 gives 6.
	 */
	public int getDayOfWeek() {
		LocalDate date = LocalDate.of(Year, Month, Day);
		DayOfWeek day = date.getDayOfWeek();
		return day.getValue();
	}

	public static void main(String args[]) {
		Date ld = new Date(6, 9, 2025);
		System.out.println("день недели: " + ld.getDayOfWeek());
		LocalDate date = LocalDate.of(2025, 9, 6);
		Locale langRu = new Locale("ru");
		DayOfWeek day = date.getDayOfWeek();
		String str = day.getDisplayName(TextStyle.FULL, langRu);
		System.out.println(date.toString() + ": " + day.getValue());
		System.out.println(str);

	}


	/**
	 * Maps each date to the month index Year*12+Month0 and subtracts; days are ignored after
	 * setDay(1). Example: 15.11.2024 to 3.2.2025 gives (2025*12+1)−(2024*12+10)=3. A begin date
	 * after the end date gives 0. Only the local variables are reassigned, because setDay returns
	 * a new object.
	 */
	public static int CountAnyMonths(Date dateBegin, Date dateEnd) {
		/* добавляем к МЕСЯЦУ разность в ГОДАХ */
		dateBegin = dateBegin.setDay(1);
		dateEnd = dateEnd.setDay(1);
		Calendar C = Calendar.getInstance();
		C.set(dateBegin.getYear(), dateBegin.getMonth() - 1, dateBegin.getDay(),
				0, 0, 0);
		int months = C.get(Calendar.MONTH) + C.get(Calendar.YEAR) * 12;
		C.set(dateEnd.getYear(), dateEnd.getMonth() - 1, dateEnd.getDay(), 0,
				0, 0);
		months = C.get(Calendar.MONTH) + C.get(Calendar.YEAR) * 12 - months;
		if (months < 0)
			months = 0;
		return months;
	}

	public boolean equals(Date Arg) {
		if (Year == Arg.Year && Month == Arg.Month && Day == Arg.Day)
			return true;
		return false;
	}

	/**
	 * MILLISECOND is cleared because the six-field set leaves the milliseconds taken from
	 * getInstance in place.
	 */
	public java.util.Date get_java_util_Date() {
		Calendar C = Calendar.getInstance();
		C.clear(Calendar.MILLISECOND);
		C.set(Year, (Month - 1), Day, 0, 0, 0);
		return C.getTime();
	}

	/**
	 * Takes day 1 of the following month and steps back one day. For December, Month+1 is 13,
	 * which the lenient Calendar rolls to January of the next year, so 10.12.2024 gives
	 * 31.12.2024.
	 */
	public Date getDateLastDay() {/* последний день месяца */
		Date newDate = new Date(1, Month + 1, Year);
		newDate = newDate.addDay(-1);
		return newDate;
	}

	public int getDay() {
		return Day;
	}

	/**
	 * Gives the number of the month's last day, for example 29 for any date in February 2024.
	 */
	public int getDaysOfMonth() {
		return (getDateLastDay()).getDay();
	}

	public static Date getMaxDate() {
		return new Date(1, 1, 3000);
	}

	/**
	 * toSQLAllowsNull writes this date as null and toJson writes it as None.
	 */
	public static Date getMinDate() {
		return new Date(1, 1, 1900);
	}

	public int getMonth() {
		return Month;
	}

	public static String getTimestamp() {
		LocalDateTime now = LocalDateTime.now();

		DateTimeFormatter formatter = DateTimeFormatter
				.ofPattern("yyyy-MM-dd HH:mm:ss");
		String formatDateTime = now.format(formatter);
		return formatDateTime;
	}

	/**
	 * Gives today's date in the default time zone, with the time discarded.
	 */
	public static Date getToday() {
		return new Date(new java.util.Date(System.currentTimeMillis()));
	}

	public int getYear() {
		return Year;
	}

	/**
	 * Gives the absolute number of months between the two dates. Both dates are moved to day 1,
	 * and the earlier one is stepped forward a month at a time until it is no longer before the
	 * later. 20.3.2025 and 5.1.2025 give 2, whichever of them is this. The loop runs once per
	 * month of difference.
	 */
	public int MonthDiff(Date Dt) {
		Date dateBegin;
		Date dateEnd;
		if (Dt.before(this)) {
			dateBegin = Dt.setDay(1);
			dateEnd = this.setDay(1);
		} else {
			dateBegin = this.setDay(1);
			dateEnd = Dt.setDay(1);
		}
		int Rst = 0;
		while (dateBegin.before(dateEnd)) {
			Rst++;
			dateBegin = dateBegin.addMonth(1);
		}
		return Rst;
	}

	/**
	 * Unlike the constructor, keeps null as null instead of substituting 1.1.1900.
	 */
	public static Date new_Date(java.util.Date juDate) {

		if (juDate == null)
			return null;
		else
			return new Date(juDate);
	}

	/**
	 * Lenient like the constructors: setDay(0) gives the previous month's last day, and setDay(32)
	 * in January gives 1 February.
	 */
	public Date setDay(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Year, (Month - 1), Vol, 0, 0, 0);
		return new Date(C);
	}

	/**
	 * Keeps the day, so 31.1.2025 with setMonth(2) rolls over to 3.3.2025.
	 */
	public Date setMonth(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Year, (Vol - 1), Day, 0, 0, 0);
		return new Date(C);
	}

	/**
	 * 29.2.2024 with setYear(2025) rolls over to 1.3.2025.
	 */
	public Date setYear(int Vol) {
		Calendar C = Calendar.getInstance();
		C.set(Vol, (Month - 1), Day, 0, 0, 0);
		return new Date(C);
	}

	/**
	 * Month and day are zero-padded; the year is written as it stands.
	 */
	public String toNormal() {
		String S = "";
		S = S + Year;
		if (Month < 10)
			S = S + "-0" + Month;
		else
			S = S + "-" + Month;
		if (Day < 10)
			S = S + "-0" + Day;
		else
			S = S + "-" + Day;
		return S;
	}

	/**
	 * Writes the month word in the case chosen by Mode, then the year: January 2025 with ИМЕНИТ
	 * gives "январь 2025 г.", and an unknown Mode gives " 2025 г." with a leading space.
	 */
	public String toReport(int Mode) {
		String S = "";
		if (Month == 1) {
			if (Mode == ИМЕНИТ)
				S = S + "январь";
			if (Mode == РОДИТ)
				S = S + "января";
			if (Mode == ПРЕДЛОЖ)
				S = S + "январе";
		}
		if (Month == 2) {
			if (Mode == ИМЕНИТ)
				S = S + "февраль";
			if (Mode == РОДИТ)
				S = S + "февраля";
			if (Mode == ПРЕДЛОЖ)
				S = S + "феврале";
		}
		if (Month == 3) {
			if (Mode == ИМЕНИТ)
				S = S + "март";
			if (Mode == РОДИТ)
				S = S + "\u043c\u0430\u0440\u0442\u0430";
			if (Mode == ПРЕДЛОЖ)
				S = S + "марте";
		}
		if (Month == 4) {
			if (Mode == ИМЕНИТ)
				S = S + "апрель";
			if (Mode == РОДИТ)
				S = S + "апреля";
			if (Mode == ПРЕДЛОЖ)
				S = S + "апреле";
		}
		if (Month == 5) {
			if (Mode == ИМЕНИТ)
				S = S + "май";
			if (Mode == РОДИТ)
				S = S + "мая";
			if (Mode == ПРЕДЛОЖ)
				S = S + "мае";
		}
		if (Month == 6) {
			if (Mode == ИМЕНИТ)
				S = S + "июнь";
			if (Mode == РОДИТ)
				S = S + "июня";
			if (Mode == ПРЕДЛОЖ)
				S = S + "июне";
		}
		if (Month == 7) {
			if (Mode == ИМЕНИТ)
				S = S + "июль";
			if (Mode == РОДИТ)
				S = S + "июля";
			if (Mode == ПРЕДЛОЖ)
				S = S + "июле";
		}
		if (Month == 8) {
			if (Mode == ИМЕНИТ)
				S = S + "август";
			if (Mode == РОДИТ)
				S = S + "августа";
			if (Mode == ПРЕДЛОЖ)
				S = S + "августе";
		}
		if (Month == 9) {
			if (Mode == ИМЕНИТ)
				S = S + "сентябрь";
			if (Mode == РОДИТ)
				S = S + "сентября";
			if (Mode == ПРЕДЛОЖ)
				S = S + "сентябре";
		}
		if (Month == 10) {
			if (Mode == ИМЕНИТ)
				S = S + "октябрь";
			if (Mode == РОДИТ)
				S = S + "октября";
			if (Mode == ПРЕДЛОЖ)
				S = S + "октябре";
		}
		if (Month == 11) {
			if (Mode == ИМЕНИТ)
				S = S + "ноябрь";
			if (Mode == РОДИТ)
				S = S + "ноября";
			if (Mode == ПРЕДЛОЖ)
				S = S + "ноябре";
		}
		if (Month == 12) {
			if (Mode == ИМЕНИТ)
				S = S + "декабрь";
			if (Mode == РОДИТ)
				S = S + "декабря";
			if (Mode == ПРЕДЛОЖ)
				S = S + "декабре";
		}
		S = S + " " + Year + " г.";
		return S;
	}

	/**
	 * Both marker dates become the unquoted keyword null; every other date is written as the same
	 * quoted literal that toSQL produces.
	 */
	public String toSQLAllowsNull() {
		if (this.equals(this.getMinDate()))
			return "null";
		if (this.equals(this.getMaxDate()))
			return "null";
		String S = "'";
		S = S + Year;
		if (Month < 10)
			S = S + "-0" + Month;
		else
			S = S + "-" + Month;
		if (Day < 10)
			S = S + "-0" + Day + "'";
		else
			S = S + "-" + Day + "'";
		return S;
	}

	public String toSQL() {
		String S = "'";
		S = S + Year;
		if (Month < 10)
			S = S + "-0" + Month;
		else
			S = S + "-" + Month;
		if (Day < 10)
			S = S + "-0" + Day + "'";
		else
			S = S + "-" + Day + "'";
		return S;
	}

	/**
	 * Writes dd.MM.yyyy, the layout the one-argument String constructor parses back.
	 */
	public String toString() {
		String S = "";
		if (Day < 10)
			S = S + "0" + Day;
		else
			S = S + "" + Day;
		if (Month < 10)
			S = S + ".0" + Month;
		else
			S = S + "." + Month;
		S = S + "." + Year;
		return S;
	}

	/**
	 * Only 1.1.1900 maps to None; 1.1.3000 is written as a normal date.
	 */
	public String toJson() {
		String S;
		if (this.equals(getMinDate()))
			S = "None";
		else {
			S = "" + Year;
			if (Month < 10)
				S = S + "-0" + Month;
			else
				S = S + "-" + Month;
			if (Day < 10)
				S = S + "-0" + Day;
			else
				S = S + "-" + Day;
		}
		return S;
	}

	/**
	 * Steps one day at a time, so the cost grows with the distance; an end date on or before this
	 * date gives 0.
	 */
	public int daysAfter_depricated(Date Dt) {
		int Result = 0;
		Calendar dateBegin = Calendar.getInstance();
		dateBegin.clear(Calendar.MILLISECOND);
		dateBegin.set(Year, Month - 1, Day, 0, 0, 0);
		Calendar dateEnd = Calendar.getInstance();
		dateEnd.clear(Calendar.MILLISECOND);
		dateEnd.set(Dt.getYear(), Dt.getMonth() - 1, Dt.getDay(), 0, 0, 0);
		while (dateBegin.before(dateEnd)) {
			Result++;
			dateBegin.add(Calendar.DATE, 1);
		}
		return Result;
	}

	/**
	 * Gives the signed difference: 1.1.2025 to 1.3.2025 gives 59, and the reverse gives −59.
	 */
	public long daysAfter(Date dt) {

		LocalDate startDate = LocalDate.of(Year, Month, Day);
		LocalDate endDate = LocalDate.of(dt.Year, dt.Month, dt.Day);
		long Result = ChronoUnit.DAYS.between(startDate, endDate);
		return Result;
	}

	/**
	 * Mask 1 writes dd.MM.yyyy, 2 writes MM.yyyy and 3 writes only the year, each followed by "
	 * г.". Any other mask, or a year up to 1800, gives an empty string; 1.1.1900 passes this
	 * check.
	 */
	public String toMbook(int mask) {
		if (Year <= 1800)
			return "";
		if (mask == 3)
			return Year + " г.";
		if (mask == 2) {
			if (Month < 10)
				return "0" + Month + "." + Year + " г.";
			else
				return Month + "." + Year + " г.";
		}
		if (mask == 1) {
			String Res;
			if (Day < 10)
				Res = "0" + Day;
			else
				Res = "" + Day;
			if (Month < 10)
				Res = Res + ".0" + Month;
			else
				Res = Res + "." + Month;
			return Res + "." + Year + " г.";
		}
		return "";
	}

	/**
	 * Null gives null; the time zone stays undefined.
	 */
	public static XMLGregorianCalendar asXMLGregorianCalendar(Date inDate) {
		if (inDate == null)
			return null;
		return df.newXMLGregorianCalendarDate(inDate.getYear(),
				inDate.getMonth(), inDate.getDay(),
				DatatypeConstants.FIELD_UNDEFINED);
	}
}
