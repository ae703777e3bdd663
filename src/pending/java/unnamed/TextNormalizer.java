/*
 * Post-processes text for one language, with kind picking the pipeline: 0 for Language.EN, 1 JA, 2
 * KO, 3 RU, 4 TH and any other value VI. Each pipeline wraps the input in a SpanBuffer holding a
 * single span, applies that language's pre-rules, runs preprocess and postprocess, and rebuilds
 * the text. It then applies regex fixes specific to the language. The EN pipeline also rebuilds
 * capitalization character by character, and the JA, RU and VI pipelines end in a finishing call
 * from TextRules.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TextNormalizer extends ConnectedState {
    public final int kind;

    public TextNormalizer(Language language, int i) {
        super(language);
        this.kind = i;
    }

    /**
     * A pipeline is chosen per call from kind; no state is kept between calls.
     */
    @Override // unnamed.ConnectedState
    public final String transform(String str) {
        switch (this.kind) {
            case 0:
                // The whole input starts as one span built with false; the rules then work on the
                // buffer's spans rather than on the raw string.
                ArrayList protectSpans = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer = new SpanBuffer(protectSpans);
                buffer.replaceAll(TextRules.enPreRule, new SwitchFunction2(8));
                Language language = Language.EN;
                buffer.preprocess(language);
                buffer.postprocess(language);
                buffer.replaceAll(TextRules.enPostRule, new SwitchFunction2(9));
                // Pre-rules run before preprocess and post-rules after postprocess; cleanText then
                // tidies the rebuilt text before casing is decided.
                String restored = TextRules.cleanText(buffer.buildText(), true);
                int length = restored.length();
                StringBuilder sb = new StringBuilder(length);
                // The text starts at a sentence start, so its first letter is capitalized.
                boolean startOfSentence = true;
                int i = 0;
                // Each step consumes one verbatim match, one word match or one character, then
                // resumes just past it.
                while (i < restored.length()) {
                    // Verbatim matches are copied unchanged and never start a sentence.
                    RegexMatch match = TextRules.verbatimRegex.matchAt(i, restored);
                    if (match != null) {
                        sb.append(match.getValue());
                        i = match.getRange().last + 1;
                        startOfSentence = false;
                    } else {
                        RegexMatch match2 = TextRules.lowercaseWordRegex.matchAt(i, restored);
                        if (match2 != null) {
                            // Words are looked up in lowercase with Locale.ROOT, so the result
                            // does not depend on the device locale; unknown words are emitted
                            // lowercased.
                            Map<String, String> map = TextRules.wordReplacements;
                            String c3 = match2.getValue();
                            Locale locale = Locale.ROOT;
                            locale.getClass();
                            String lowerCase = c3.toLowerCase(locale);
                            lowerCase.getClass();
                            String str2 = map.get(lowerCase);
                            if (str2 == null) {
                                str2 = match2.getValue().toLowerCase(locale);
                                str2.getClass();
                            }
                            sb.append(str2);
                            // A replacement listed in sentenceEndingWords makes the next letter
                            // start a new sentence.
                            startOfSentence = TextRules.sentenceEndingWords.contains(str2);
                            i = match2.getRange().last + 1;
                        } else {
                            // Where neither regex matches, "x. y" becomes "X. Y": x starts the
                            // text, the period sets the flag and y is capitalized.
                            char charAt = restored.charAt(i);
                            if (startOfSentence && Character.isLetter(charAt)) {
                                sb.append(Character.toUpperCase(charAt));
                                startOfSentence = false;
                            } else {
                                sb.append(charAt);
                                // Terminators are the ASCII . ! ? and the ideographic full stop
                                // and full-width ! and ?; a period at an abbreviation or inside a
                                // number does not start a sentence.
                                if (StringsKt.contains(".!?\u3002\uff01\uff1f", charAt, false)) {
                                    String text = restored;
                                    if (!TextRules.isAbbreviationAt(i, text) && !TextRules.isNumberSeparatorAt(i, text)) {
                                        startOfSentence = true;
                                    }
                                } else if (Character.isLetterOrDigit(charAt)) {
                                    startOfSentence = false;
                                }
                            }
                            i++;
                        }
                    }
                }
                return sb.toString();
            case 1:
                // The JA pipeline runs two pre-rules and two post-rules around the preprocess and
                // postprocess steps.
                ArrayList protectSpans2 = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer2 = new SpanBuffer(protectSpans2);
                buffer2.replaceAll(TextRules.jaPreRule, new SwitchFunction2(17));
                buffer2.replaceAll(TextRules.jaPreRuleExtra, new SwitchFunction2(18));
                Language language2 = Language.JA;
                buffer2.preprocess(language2);
                buffer2.postprocess(language2);
                buffer2.replaceAll(TextRules.jaPostRule, new SwitchFunction2(19));
                buffer2.replaceAll(TextRules.jaPostRuleExtra, new SwitchFunction2(20));
                String text1 = buffer2.buildText();
                // Between kana or CJK characters, a comma with any surrounding spaces becomes the
                // ideographic comma: "東京 , 大阪" gives "東京、大阪"; lookarounds keep the neighbors out
                // of the match.
                Pattern compile = Pattern.compile("(?<=[\\u3040-\\u30FF\\u3400-\\u9FFF])\\s*,\\s*(?=[\\u3040-\\u30FF\\u3400-\\u9FFF])");
                compile.getClass();
                String cr = compile.matcher(text1).replaceAll("\u3001");
                cr.getClass();
                // The same rule turns a period between such characters into the ideographic full
                // stop.
                Pattern compile2 = Pattern.compile("(?<=[\\u3040-\\u30FF\\u3400-\\u9FFF])\\s*\\.\\s*(?=[\\u3040-\\u30FF\\u3400-\\u9FFF])");
                compile2.getClass();
                String cr2 = compile2.matcher(cr).replaceAll("\u3002");
                cr2.getClass();
                // ? and ! between such characters are rewritten by a replacement function before
                // the final Japanese finishing pass.
                return TextRules.finalizeJapanese(new RegexPattern("(?<=[\\u3040-\\u30FF\\u3400-\\u9FFF])\\s*[?!]\\s*(?=[\\u3040-\\u30FF\\u3400-\\u9FFF])").replace(cr2, new DispatchFunction(12)));
            case 2:
                ArrayList protectSpans3 = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer3 = new SpanBuffer(protectSpans3);
                buffer3.replaceAll(TextRules.koPreRule, new SwitchFunction2(21));
                Language language3 = Language.KO;
                buffer3.preprocess(language3);
                buffer3.postprocess(language3);
                String text2 = buffer3.buildText();
                // Drops whitespace before the listed punctuation, keeping the mark itself: "a , b"
                // becomes "a, b".
                Pattern compile3 = Pattern.compile("\\s+([,.!?;:\u3002\uff0c\uff01\uff1f])");
                compile3.getClass();
                String cr3 = compile3.matcher(text2).replaceAll("$1");
                cr3.getClass();
                // Collapses runs of two or more plain spaces into one; tabs and other whitespace
                // are left as they are.
                Pattern compile4 = Pattern.compile(" {2,}");
                compile4.getClass();
                String cr4 = compile4.matcher(cr3).replaceAll(" ");
                cr4.getClass();
                return cr4;
            case 3:
                ArrayList protectSpans4 = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer4 = new SpanBuffer(protectSpans4);
                buffer4.replaceAll(TextRules.ruPreRule, new MatchReplacer(14));
                Language language4 = Language.RU;
                buffer4.preprocess(language4);
                buffer4.postprocess(language4);
                // Unlike EN, cleanText is called here with false.
                String text3 = TextRules.cleanText(buffer4.buildText(), false);
                Pattern compile5 = Pattern.compile("(?<![\\d\\u00A0])([0-9]+)\\s*%");
                compile5.getClass();
                String cr5 = compile5.matcher(text3).replaceAll("$1\u00A0%");
                cr5.getClass();
                // A standalone decimal point becomes a comma, "3.14" giving "3,14"; "v1.2" and
                // "1.2.3" stay unchanged because a word character or a dot borders the number.
                Pattern compile6 = Pattern.compile("(?<![\\w.])([0-9]+)\\.([0-9]+)(?![\\w.])");
                compile6.getClass();
                String cr6 = compile6.matcher(cr5).replaceAll("$1,$2");
                cr6.getClass();
                return TextRules.finalizeText(cr6);
            case 4:
                ArrayList protectSpans5 = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer5 = new SpanBuffer(protectSpans5);
                buffer5.replaceAll(TextRules.thPreRule, new ConverterDispatch(26));
                Language language5 = Language.TH;
                buffer5.preprocess(language5);
                buffer5.postprocess(language5);
                String text4 = buffer5.buildText();
                // Drops whitespace before ASCII punctuation and the two listed marks, then
                // collapses repeated spaces as in the KO pipeline.
                Pattern compile7 = Pattern.compile("\\s+([,.!?;:\\u0E2F\\u0E46])");
                compile7.getClass();
                String cr7 = compile7.matcher(text4).replaceAll("$1");
                cr7.getClass();
                Pattern compile8 = Pattern.compile(" {2,}");
                compile8.getClass();
                String cr8 = compile8.matcher(cr7).replaceAll(" ");
                cr8.getClass();
                return cr8;
            default:
                ArrayList protectSpans6 = CollectionsKt.arrayListOf(new TextSpan[]{new TextSpan(str, false)});
                SpanBuffer buffer6 = new SpanBuffer(protectSpans6);
                // The VI pipeline applies two pre-rules, each with its own PercentFormatter.
                buffer6.replaceAll(TextRules.viPreRule, new PercentFormatter(0));
                buffer6.replaceAll(TextRules.viPreRuleExtra, new PercentFormatter(1));
                Language language6 = Language.VI;
                buffer6.preprocess(language6);
                buffer6.postprocess(language6);
                String text5 = TextRules.cleanText(buffer6.buildText(), false);
                // Joins a digit, a comma and spaced digits before %: "1, 5%" becomes "1,5%".
                Pattern compile9 = Pattern.compile("([0-9]),\\s+([0-9]+)%");
                compile9.getClass();
                String cr9 = compile9.matcher(text5).replaceAll("$1,$2%");
                cr9.getClass();
                // Same decimal-comma rule as the RU pipeline, applied after the percent fix.
                Pattern compile10 = Pattern.compile("(?<![\\w.])([0-9]+)\\.([0-9]+)(?![\\w.])");
                compile10.getClass();
                String cr10 = compile10.matcher(cr9).replaceAll("$1,$2");
                cr10.getClass();
                return TextRules.finalizeText(cr10);
        }
    }
}
