/*
 * Enumerates licensors, each with a numeric code, a short label and a full title. The codes run
 * from 1 to 21 in declaration order with no repeats, and only the accessors expose the values.
 */
package selrario.api;

public enum Licensors {
	ARTISTFIRST(1, "Artist First","Artist First S.r.l."),
	BELIEVE(2, "Believe", "Believe SAS"),
	EMS(3, "EMS"),
	SOUNDAY(4, "Sounday"),
	KONTOR(5, "Kontor", "Kontor New Media"),
	MADEINETALY(6, "Made in etaly S.r.l."),
	SONY(7, "Sony", "Sony Music Entertainment"),
	THEORCHARD(8, "The Orchard", "The Orchard Enterprises, LLC"),
	UNIVERSAL(9, "Universal", "Universal Music Group International"),
	WARNER(10, "Warner", "Warner Music Group"),
	BARAONDA(11, "Baraonda","Baraonda Edizioni Musicali"),
	EMI(12, "EMI"),
	ULTRASUONI(13, "Ultrasuoni"),
	PIRAMES(14, "Pirames","Pirames International"),
	GOODTOGO(15, "GoodToGo"),
	ZEBRALUTION(16, "Zebralution"),
	TUNECORE(17, "TuneCore"),
	DAREDO(18, "Daredo"),
	FUGA(19, "FUGA"),
	FINETUNES(20, "finetunes"),
	BEGGARS(21, "Beggars");
	
	/**
	 * Numeric identifier. It is distinct for each constant, but nothing here looks a constant up
	 * by it.
	 */
	private final int code;
	private final String label;
	private final String title;
	
	private Licensors(int code, String label, String title) {
		this.code = code;
		this.label = label;
		this.title = title;
	}
	
	/**
	 * Reuses the label as the title, so EMS(3, "EMS") has both label and title "EMS".
	 */
	private Licensors(int code, String label) {
		this(code, label, label);
	}
	
	public int code() {
		return code;
	}
	
	public String label() {
		return label;
	}
	
	public String title() {
		return title;
	}
}
