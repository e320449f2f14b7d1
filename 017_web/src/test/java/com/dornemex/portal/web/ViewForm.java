package com.dornemex.portal.web;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a shipped view sends, read from its JSP: a form's fields (plain default values, some filled in as a user does)
 *  or the parameters of a link. A field the form lacks cannot be filled in, so a test fails when view and action differ. */
public final class ViewForm {
    private ViewForm() {
    }

    private static String jsp(String path) throws Exception {
        // The path is relative to the working directory, so tests must run from the module root.
        return new String(Files.readAllBytes(Paths.get("src/main/webapp" + path)), StandardCharsets.UTF_8);
    }

    /** The name/value pairs the form of the view posting to the given action method sends, the named fields filled in. */
    public static String[] submit(String view, String action, String... filled) throws Exception {
        // Takes the first form whose action ends in "/<action>.action". action is not quoted in
        // the pattern, so a dot in it matches any character. The body ends at the first "</form>".
        Matcher form = Pattern.compile("<form[^>]*action=\"[^\"]*/" + action + "\\.action[^>]*>(.*?)</form>", Pattern.DOTALL).matcher(jsp(view));
        if (!form.find()) {
            throw new AssertionError(view + " has no form posting to " + action);
        }
        Map<String, String> fields = new LinkedHashMap<String, String>();
        // Only input and select tags are read. A value attribute counts only after name in the
        // tag; otherwise the default is "". Options of a select are not read.
        Matcher field = Pattern.compile("<(?:input|select)[^>]*?name=\"([^\"]+)\"([^>]*)>").matcher(form.group(1));
        while (field.find()) {
            Matcher value = Pattern.compile("value=\"([^\"<]*)\"").matcher(field.group(2));
            // A repeated name keeps its first position but takes the last value.
            fields.put(field.group(1), value.find() ? value.group(1).replace("&quot;", "\"") : "");
        }
        for (int i = 0; i < filled.length; i += 2) {
            if (!fields.containsKey(filled[i])) {
                throw new AssertionError(view + ": the form to " + action + " has no field " + filled[i]);
            }
            fields.put(filled[i], filled[i + 1]);
        }
        List<String> pairs = new ArrayList<String>();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            pairs.add(e.getKey());
            pairs.add(e.getValue());
        }
        return pairs.toArray(new String[0]);
    }

    /** The name/value pairs of the query of the view's link with the given text. */
    public static String[] link(String view, String text) throws Exception {
        // Matches only a link written exactly as <a href="...">text</a>, with no other attributes.
        Matcher a = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(jsp(view));
        if (!a.find()) {
            throw new AssertionError(view + " has no link " + text);
        }
        String href = a.group(1).replace("&amp;", "&");
        List<String> pairs = new ArrayList<String>();
        if (href.contains("?")) {
            for (String p : href.substring(href.indexOf('?') + 1).split("&")) {
                // Each pair needs "=", or substring throws StringIndexOutOfBoundsException. Values
                // are not URL-decoded.
                pairs.add(p.substring(0, p.indexOf('=')));
                pairs.add(p.substring(p.indexOf('=') + 1));
            }
        }
        return pairs.toArray(new String[0]);
    }
}
