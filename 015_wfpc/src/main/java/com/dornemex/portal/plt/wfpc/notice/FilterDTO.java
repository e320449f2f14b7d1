/*
 * Holds the notice filter fields and normalises each value as it is set, so the getters return
 * only the cleaned form. Page size is reparsed as an integer. Property keeps only ASCII letters,
 * digits and underscores. Operator has single quotes turned into spaces and is cut to four
 * characters. Text is cut to twenty characters, then stripped of quotes, backslashes and control
 * characters.
 */
package com.dornemex.portal.plt.wfpc.notice;

public class FilterDTO
{
    private String pageSize;

    private String property;

    private String operator;

    private String text;

    public final void setPageSize(String pageSize)
    {
        // parseInt throws NumberFormatException on null, empty or non-numeric input; "007" is
        // stored as "7".
        this.pageSize = String.valueOf(Integer.parseInt(pageSize));
    }

    public final String getPageSize()
    {
        return pageSize;
    }

    public final void setProperty(String property)
    {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < property.length(); i++)
        {
            char c = property.charAt(i);
            if ((c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')
                    || (c >= 'a' && c <= 'z') || c == '_')
                s.append(c);
        }
        this.property = s.toString();
    }

    public final String getProperty()
    {
        return property;
    }

    public final void setOperator(String operator)
    {
        // Quotes become spaces rather than being removed, so "a'b" becomes "a b" and keeps its
        // length before the four-character cut.
        operator = operator.replace('\'', ' ');
        if (operator.length() > 4)
            operator = operator.substring(0, 4);
        this.operator = operator;
    }

    public final String getOperator()
    {
        return operator;
    }

    public final void setText(String text)
    {
        StringBuilder s = new StringBuilder();
        // The cut happens before filtering, so twenty input characters that include quotes leave
        // fewer than twenty.
        int j = Math.min(20, text.length());
        for (int i = 0; i < j; i++)
        {
            char c = text.charAt(i);
            if (c != '\'' && c >= ' ' && c != '\\' && c != '"')
                s.append(c);
        }
        this.text = s.toString();
    }

    public final String getText()
    {
        return text;
    }
}
