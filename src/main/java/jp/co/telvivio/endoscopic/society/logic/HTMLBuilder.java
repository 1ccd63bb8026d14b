/*
 * Builds a whole HTML page around a text fragment. Configured occurrences of the search string are
 * wrapped in a highlight span, newlines are optionally turned into <br/>, and a style block is
 * assembled from the added sheets plus the highlight color rule. Setters configure one instance,
 * and build reads all of that state.
 */
package jp.co.telvivio.endoscopic.society.logic;

import java.util.ArrayList;

public class HTMLBuilder {
	
	/**
	 * This color fills the span.highlight rule that build appends after any added style sheets.
	 */
	private String mHighlightColor = "#ffff00";
	
	private final ArrayList<String> mStyleSheetList;
	private String mSearchString;
	private boolean mReplaceBreak;
	private String mBodyClassName;

	/**
	 * The %s receives the style block produced in build.
	 */
	public static final String HTML_HEADER = 
			"<html>"+
			"<head>"+
			"<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, target-densitydpi=medium-dpi\" />"+
			"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">"+
			"<meta http-equiv=\"Content-Style-Type\" content=\"text/css\">"+
			"</head>"+
			"<body style=\"margin-left:7px;margin-right:7px;\">%s";
	public static final String HTML_FOOTER = "</body></html>";
	public static final String TAG_BOLD = "<strong>%s</strong>";
	public static final String TAG_BREAK = "<br/>";
	public static final String TAG_BACKGROUND_COLOR = "<span class=\"highlight\">%s</span>";
	
	/**
	 * mSearchString and mBodyClassName start as "" and mReplaceBreak as false. Neither string may
	 * be set to null, since build calls length() on both.
	 */
	public HTMLBuilder() {
		mStyleSheetList = new ArrayList<String>();
		mSearchString = "";
		mBodyClassName = "";
	}
	
	public void addStyle(String styleSheet){
		mStyleSheetList.add(styleSheet);
	}
	
	public String getSearchString() {
		return mSearchString;
	}

	public void setSearchString(String mSearchString) {
		this.mSearchString = mSearchString;
	}
	
	public void setHighlightColor(String color) {
		this.mHighlightColor = color;
	}

	public boolean isReplaceBreak() {
		return mReplaceBreak;
	}

	public void setReplaceBreak(boolean withReplacedBreak) {
		this.mReplaceBreak = withReplacedBreak;
	}
	
	public String getBodyClassName() {
		return mBodyClassName;
	}

	public void setBodyClassName(String bodyClassName) {
		this.mBodyClassName = bodyClassName;
	}
	
	public String build(String text){
		StringBuilder sb = new StringBuilder();
		
		StringBuilder content;
		if(mSearchString.length() > 0){
			// The replacement is literal and case-sensitive, and every occurrence is wrapped. For
			// example, "ab ab" with "ab" gives two highlight spans.
			String result = text.replace(mSearchString, String.format(TAG_BACKGROUND_COLOR,mSearchString));
			content = new StringBuilder(result);
		}else{
			content = new StringBuilder(text);
		}
		
		if(mReplaceBreak){
			// This runs after highlighting, so "a\nb" becomes "a<br/>b" inside any spans already
			// added.
			content = new StringBuilder(content.toString().replace("\n",TAG_BREAK));
		}
		
		StringBuilder styleSheetBuilder = new StringBuilder();
		styleSheetBuilder.append("<style type=\"text/css\"><!--");
		for(String style : mStyleSheetList){
			styleSheetBuilder.append(style);
		}
		// The rule comes after the added sheets, so it can override an earlier span.highlight rule
		// of theirs.
		styleSheetBuilder.append(String.format("\nspan.highlight{background-color:%s}\n",mHighlightColor));
		styleSheetBuilder.append("--></style>");
		sb.append(String.format(HTML_HEADER, styleSheetBuilder));
		
		if(mBodyClassName.length() > 0){
			sb.append(String.format("<body class=\"%s\">", mBodyClassName));
		}else{
			sb.append("<body>");
		}
		
		sb.append(content);
		sb.append("</body>");
		// HTML_FOOTER closes body and html again after the explicit "</body>".
		sb.append(HTML_FOOTER);
		return sb.toString();
	}

	public String getHighlightColor() {
		return mHighlightColor;
	}
}
