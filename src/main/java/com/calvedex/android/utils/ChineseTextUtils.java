/*
 * Static helpers for ordering and labelling names: a comparator over (name, tiebreak) pairs, a
 * converter from Chinese characters to toneless lowercase pinyin, and an extractor of a name's
 * uppercase first letter with a fallback.
 */
package com.calvedex.android.utils;

import android.support.v4.util.Pair;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.Collator;

public class ChineseTextUtils {

  public static int compareNames(Pair<String, String> left, Pair<String, String> right){
    String leftName = left.first;
    String rightName = right.first;
    // Only the first character decides the group, and Han characters count as letters too; an
    // empty name throws because index 0 does not exist.
    boolean leftIsLetter = Character.isLetter(leftName.toCharArray()[0]);
    boolean rightIsLetter = Character.isLetter(rightName.toCharArray()[0]);

    final Collator collator = Collator.getInstance();
    // Primary strength ignores case and accent differences, so "abc" and "ABC" compare equal and
    // fall through to the second elements.
    collator.setStrength(Collator.PRIMARY);
    // Letter-initial names sort before all others; within one group the collator decides, and a
    // tie is broken by comparing the second strings.
    return leftIsLetter == rightIsLetter ? (
      collator.compare(leftName, rightName) == 0 ? left.second.compareTo(right.second) : collator.compare(leftName, rightName)
    ) : (
      leftIsLetter ? -1 : 1);
  }

  public static String toPinyin(final String name) {
    final char[] nameArr = name.toCharArray();
    final HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
    outputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
    outputFormat.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
    outputFormat.setVCharType(net.sourceforge.pinyin4j.format.HanyuPinyinVCharType.WITH_V);
    String pinyinName = "";
    try {
      for (char element : nameArr) {
        // Only characters from U+4E00 to U+9FA5 are converted; Latin letters, digits and
        // everything else are copied unchanged.
        if (Character.toString(element).matches("[\\u4E00-\\u9FA5]+")) {
          // Takes the first reading only, so a character with several pronunciations always yields
          // its first listed one.
          pinyinName += PinyinHelper.toHanyuPinyinStringArray(element, outputFormat)[0];
        } else {
          pinyinName += Character.toString(element);
        }
      }
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      e.printStackTrace();
    }

    return pinyinName;
  }

  public static String toFirstLetter(String defaultLetter, String name){
    String letter = defaultLetter;
    final char[] nameArr = name.toCharArray();
    for(char c: nameArr){
      // Leading spaces and newlines are skipped, and the first other character decides: ("#", "
      // bob") gives "B" and ("#", "1bob") gives "#". An empty or all-blank name returns the
      // default.
      if(c != ' ' && c != '\n'){
        if(Character.isLetter(c)){
          letter = String.valueOf(c).toUpperCase();
        }
        break;
      }
    }

    return letter;
  }
}
