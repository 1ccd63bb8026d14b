/*
 * Converts Japanese text between katakana and hiragana, and between fullwidth and ASCII-width
 * letters and digits. Each method copies the input into a StringBuffer, shifts matching characters
 * in place by a fixed code-point distance, and returns the copy. Characters outside the handled
 * ranges pass through unchanged, and a null input fails when the buffer is built.
 */
package jp.co.telvivio.android.util;

/**
 * <p>
 * 日本語用文字列処理をまとめたユーティリティ.
 */
public class JapaneseString {

	/**
	 * カタカナをひらがなに変換します.
	 * 
	 * 「ァ～ヶ」内の文字をひらがなに.（全角）
	 * 
	 * @param katakana
	 *            カタカナ文字列
	 * @return ひらがな
	 */
	public static String katakanaToHiragana(String katakana) {
		StringBuffer hiragana = new StringBuffer(katakana);
		for (int i = 0; i < hiragana.length(); i++) {
			// 'ァ'～'ン'
			if (hiragana.charAt(i) >= 12449 && hiragana.charAt(i) <= 12531) {
				// Katakana and hiragana lie 96 code points apart in Unicode, so subtracting 96
				// turns, for example, 'カ' into 'か'.
				hiragana.setCharAt(i, (char) (hiragana.charAt(i) - 96));
			} else if (hiragana.charAt(i) == 12533) {
				// 'ヵ'
				hiragana.setCharAt(i, (char) 12363);
			} else if (hiragana.charAt(i) == 12534) {
				// 'ヶ'
				hiragana.setCharAt(i, (char) 12369);
			} else if (hiragana.charAt(i) == 12532) {
				// 'ヴ'は'う'と濁点'゛'の2文字に置き換える
				hiragana.setCharAt(i, (char) 12358);
				// The buffer grows by one here. The loop re-reads the length on each pass, visits
				// the inserted mark next, and leaves it alone because it matches no branch.
				hiragana.insert(i + 1, (char) 12443);
			}
		}
		return hiragana.toString();
	}

	/**
	 * ひらがなをカタカナに変換します.
	 * 
	 * 「ぁ～ん」内の文字をカタカナに.（全角）
	 * 
	 * @param hiragana
	 *            ひらがな文字列
	 * @return カタカナ
	 */
	public static String hiraganaToKatakana(String hiragana) {
		StringBuffer katakana = new StringBuffer(hiragana);
		for (int i = 0; i < katakana.length(); i++) {
			if (katakana.charAt(i) >= 12353 && katakana.charAt(i) <= 12435) {
				// The same 96-point gap, applied the other way, turns "あい" into "アイ"; long-vowel
				// marks and other symbols are untouched.
				katakana.setCharAt(i, (char) (katakana.charAt(i) + 96));
			}
		}
		return katakana.toString();
	}

	/**
	 * 全角を半角に変換します.
	 * 
	 * @param fullwidth
	 *            全角
	 * @return 半角
	 */
	public static String fullwidthToHalfwidth(String fullwidth) {
		StringBuffer halfwidth = new StringBuffer(fullwidth);
		// 全角⇒半角
		for (int i = 0; i < halfwidth.length(); i++) {
			// Letters are shifted by their distance from fullwidth 'ａ' or 'Ａ', so after the digit
			// pass below "ＡＢ１" becomes "AB1".
			if (halfwidth.charAt(i) >= 'ａ' && halfwidth.charAt(i) <= 'ｚ') {
				halfwidth.setCharAt(i, (char) (halfwidth.charAt(i) - 'ａ' + 'a'));
			} else if (halfwidth.charAt(i) >= 'Ａ' && halfwidth.charAt(i) <= 'Ｚ') {
				halfwidth.setCharAt(i, (char) (halfwidth.charAt(i) - 'Ａ' + 'A'));
			}
		}
		for (int i = 0; i < halfwidth.length(); i++) {
			if (halfwidth.charAt(i) >= '０' && halfwidth.charAt(i) <= '９') {
				halfwidth.setCharAt(i, (char) (halfwidth.charAt(i) - '０' + '0'));
			}
		}
		return halfwidth.toString();
	}

	/**
	 * 半角を全角に変換します.
	 * 
	 * @param halfwidth
	 *            半角
	 * @return 全角
	 */
	public static String halfwidthToFullwidth(String halfwidth) {
		StringBuffer fullwidth = new StringBuffer(halfwidth);
		// The length never changes here, so indexes read from the input stay valid in the buffer
		// being written.
		for (int i = 0; i < halfwidth.length(); i++) {
			if (halfwidth.charAt(i) >= 'a' && halfwidth.charAt(i) <= 'z') {
				fullwidth.setCharAt(i, (char) (halfwidth.charAt(i) - 'a' + 'ａ'));
			} else if (halfwidth.charAt(i) >= 'A' && halfwidth.charAt(i) <= 'Z') {
				fullwidth.setCharAt(i, (char) (halfwidth.charAt(i) - 'A' + 'Ａ'));
			}
		}
		for (int i = 0; i < fullwidth.length(); i++) {
			if (fullwidth.charAt(i) >= '0' && fullwidth.charAt(i) <= '9') {
				fullwidth.setCharAt(i, (char) (fullwidth.charAt(i) - '0' + '０'));
			}
		}
		return fullwidth.toString();
	}
}
