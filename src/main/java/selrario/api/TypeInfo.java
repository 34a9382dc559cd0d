/*
 * Packs a type tag into the top 4 bits of an int code and reads it back. The low 28 bits carry the
 * plain code, and a Music constant's mask supplies the tag.
 */
package selrario.api;

import java.util.EnumSet;

public class TypeInfo {
	public static int untypize(int code) {
		// Clears the top 4 tag bits, so 0x10000005 becomes 5.
		return code & 0x0FFFFFFF;
	}

	public static <E extends Enum<E> & IType> int typize(int code, String type, Class<E> enumKlAsz) {
		try {
			// Any lookup failure, including an unknown name, is rethrown as
			// IllegalArgumentException.
			E t = Enum.valueOf(enumKlAsz, type);
			return t.typize(code);
		} catch(Exception e) {
			throw new IllegalArgumentException("type not found:"+type);
		}
	}
	
	/**
	 * Tags the plain code with each constant and compares. For example, 0x10000005 matches
	 * release, with mask 1. A code with clear top bits matches track, with mask 0. Returns null
	 * when nothing matches.
	 */
	public static <E extends Enum<E> & IType> E type(int code, Class<E> enumKlAsz) {
		int uCode = untypize(code);
		
		for (E t : EnumSet.allOf(enumKlAsz)) {
			if (t.typize(uCode) == code) {
				return t;
			}
		}
		return null; // not found
	}
	
	public enum Music implements IType {
		track(0),
		release(1),
		artist(2),
		genre(3),
		playlist(4),
		recording(5);
		
		private final int mask;
		
		private Music(int mask) {
			this.mask = mask;
		}
		/**
		 * Expects the code to fit in the low 28 bits, otherwise its high bits merge with the tag.
		 */
		public int typize(int code) {
			// the type lives in the top 4 bits of the code
			return (mask << 28) | code;
		}
	}

	static public interface IType {
		int typize(int code);
	}
}
