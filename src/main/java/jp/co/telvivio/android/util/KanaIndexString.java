/*
 * Derives a one-character index label from the first character of a string, for grouping by kana
 * row or by letter. Both lookups first upper-case the string and fold katakana into hiragana
 * through JapaneseString, so only hiragana and upper-case Latin need matching.
 * getCharactorForIndex buckets the character into its row head and returns "" when nothing fits.
 * getCharactorForIndexAll only strips voicing marks and falls back to "#" through KanaChcek.
 */
package jp.co.telvivio.android.util;

/**
 * <P>
 * かな索引文字の取得.
 */
public class KanaIndexString {

	/**
	 * 先頭文字の行を表す索引文字を返します.
	 */
	public static String getCharactorForIndex(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		// Upper-casing makes "apple" and "Apple" both index as "A". Folding makes "ガッコウ" start
		// with 'が', which falls in the か range below and returns "か".
		char kfirstChar = JapaneseString.katakanaToHiragana(str.toUpperCase())
				.charAt(0);
		// 「あ」行
		if (kfirstChar >= 'ぁ' && kfirstChar <= 'お') {
			// Each range relies on hiragana code-point order, so voiced forms fall inside their
			// row; for example, 'ぱ' lands in the は row.
			kfirstChar = 'あ';
		}
		// 「か」行
		else if (kfirstChar >= 'か' && kfirstChar <= 'ご') {
			kfirstChar = 'か';
		}
		// 「さ」行
		else if (kfirstChar >= 'さ' && kfirstChar <= 'ぞ') {
			kfirstChar = 'さ';
		}
		// 「た」行
		else if (kfirstChar >= 'た' && kfirstChar <= 'ど') {
			kfirstChar = 'た';
		}
		// 「な」行
		else if (kfirstChar >= 'な' && kfirstChar <= 'の') {
			kfirstChar = 'な';
		}
		// 「は」行
		else if (kfirstChar >= 'は' && kfirstChar <= 'ぽ') {
			kfirstChar = 'は';
		}
		// 「ま」行
		else if (kfirstChar >= 'ま' && kfirstChar <= 'も') {
			kfirstChar = 'ま';
		}
		// 「や」行
		else if (kfirstChar >= 'や' && kfirstChar <= 'よ') {
			kfirstChar = 'や';
		}
		// 「ら」行
		else if (kfirstChar >= 'ら' && kfirstChar <= 'ろ') {
			kfirstChar = 'ら';
		}
		// 「わ」行
		else if (kfirstChar >= 'わ' && kfirstChar <= 'ん') {
			kfirstChar = 'わ';
		} else if (kfirstChar >= 'A' && kfirstChar <= 'Z') {
			// Only ASCII A to Z reach this branch, so upper-cased Latin text indexes by its
			// letter.
			return String.format("%c", kfirstChar);
		} else {
			// A fullwidth letter, a digit, a kanji or any other symbol ends up here and yields "".
			return "";
		}
		return String.format("%c", kfirstChar);
	}

	/**
	 * 先頭文字の濁点・半濁点を除いた索引文字を返します.
	 */
	public static String getCharactorForIndexAll(String str) {
		if (str == null || str.length() == 0) {
			return "";
		}
		char kfirstChar = JapaneseString.katakanaToHiragana(str.toUpperCase())
				.charAt(0);

		// "パン" folds to 'ぱ' and returns "は". A kana without a voicing mark, such as 'あ', matches
		// none of these branches and is returned as is.
		if (kfirstChar == 'が') {
			kfirstChar = 'か';
		} else if (kfirstChar == 'ぎ') {
			kfirstChar = 'き';
		} else if (kfirstChar == 'ぐ') {
			kfirstChar = 'く';
		} else if (kfirstChar == 'げ') {
			kfirstChar = 'け';
		} else if (kfirstChar == 'ご') {
			kfirstChar = 'こ';
		} else if (kfirstChar == 'ざ') {
			kfirstChar = 'さ';
		} else if (kfirstChar == 'じ') {
			kfirstChar = 'し';
		} else if (kfirstChar == 'ず') {
			kfirstChar = 'す';
		} else if (kfirstChar == 'ぜ') {
			kfirstChar = 'せ';
		} else if (kfirstChar == 'ぞ') {
			kfirstChar = 'そ';
		} else if (kfirstChar == 'だ') {
			kfirstChar = 'た';
		} else if (kfirstChar == 'ぢ') {
			kfirstChar = 'ち';
		} else if (kfirstChar == 'づ') {
			kfirstChar = 'つ';
		} else if (kfirstChar == 'で') {
			kfirstChar = 'て';
		} else if (kfirstChar == 'ど') {
			kfirstChar = 'と';
		} else if (kfirstChar == 'ば') {
			kfirstChar = 'は';
		} else if (kfirstChar == 'び') {
			kfirstChar = 'ひ';
		} else if (kfirstChar == 'ぶ') {
			kfirstChar = 'ふ';
		} else if (kfirstChar == 'べ') {
			kfirstChar = 'へ';
		} else if (kfirstChar == 'ぼ') {
			kfirstChar = 'ほ';
		} else if (kfirstChar == 'ぱ') {
			kfirstChar = 'は';
		} else if (kfirstChar == 'ぴ') {
			kfirstChar = 'ひ';
		} else if (kfirstChar == 'ぷ') {
			kfirstChar = 'ふ';
		} else if (kfirstChar == 'ぺ') {
			kfirstChar = 'へ';
		} else if (kfirstChar == 'ぽ') {
			kfirstChar = 'ほ';
		} else if (kfirstChar == ' ') {
			// A leading space maps to the catch-all label "#".
			kfirstChar = '#';
		} else if (!KanaChcek(String.valueOf(kfirstChar))) {
			// A first character outside kana and ASCII letters or digits, such as a kanji, also
			// becomes "#".
			kfirstChar = '#';
		}
		return String.format("%c", kfirstChar);
	}

	/**
	 * かな・英数字のみで構成されているかをチェック.
	 */
	public static boolean KanaChcek(String str) {
		// An empty string returns true because the loop never runs; a null string throws.
		boolean ret = true;
		for (int i = 0; i < str.length(); i++) {
			char kfirstChar = str.charAt(i);
			// The alphanumeric test applies to the whole string, not the current character. A
			// Latin letter or digit therefore passes only when every character is one: "abc" is
			// true but "あa" is false.
			if ((kfirstChar < 'ぁ' || kfirstChar > 'ゖ')
					&& (kfirstChar < 'ァ' || kfirstChar > 'ー')
					&& !str.matches("[0-9a-zA-Z]+")) {
				ret = false;
				break;
			}
		}
		return ret;
	}
}
