<%@ include file="../v.jspf" %>
<%-- Example card config (ExampleCardAction.exampleCardManager). --%><html><body><h1>Example card</h1><p>An example card has no settings.</p></body></html>
