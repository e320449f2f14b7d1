// Picker dialogs (persons, roles, orgs): list what a list action answers, tick one or several, and hand the ticked ids
// (joined by ",") back to the calling form's field named by the "field" parameter; opened on its own, show them.
function f7Name(n) {
    try { var o = JSON.parse(n); return o.en || o.zh_CN || n; } catch (e) { return n; }
}
function f7Add(item, depth, multi, selected) {
    var box = document.getElementById('f7'), l = document.createElement('label'), c = document.createElement('input');
    c.type = multi ? 'checkbox' : 'radio';
    c.name = 'f7id';
    c.value = item.id;
    c.checked = selected.indexOf(item.id) >= 0;
    c.setAttribute('data-name', f7Name(item.name));
    l.appendChild(document.createTextNode(new Array(depth + 1).join('\u00a0\u00a0\u00a0\u00a0')));
    l.appendChild(c);
    l.appendChild(document.createTextNode(' ' + f7Name(item.name) + (item.extra ? ' (' + item.extra + ')' : '')));
    box.appendChild(l);
    box.appendChild(document.createElement('br'));
}
function f7Get(url, then) {
    fetch(url, {credentials: 'same-origin'}).then(function (r) { return r.json(); }).then(then, function (e) {
        document.getElementById('f7done').textContent = 'The list could not be read: ' + e;
    });
}
/** A flat list: toItems turns the action's answer into [{id, name, extra}]. */
function f7List(url, toItems, multi, selected) {
    document.getElementById('f7').innerHTML = '';
    f7Get(url, function (d) {
        toItems(d).forEach(function (it) { f7Add(it, 0, multi, (selected || '').split(/[;,]/)); });
    });
}
/** A tree (orgF7/findOrgTree): the nodes below id, each parent followed by its own children. */
function f7Tree(url, id, depth, after, multi, selected) {
    f7Get(url + (id ? '?id=' + encodeURIComponent(id.replace(/\+/g, '@')) : ''), function (nodes) {
        var next = function (i) {
            if (i >= nodes.length) { if (after) after(); return; }
            f7Add({id: nodes[i].id, name: nodes[i].name}, depth, multi, (selected || '').split(/[;,]/));
            if (nodes[i].isParent) f7Tree(url, nodes[i].id, depth + 1, function () { next(i + 1); }, multi, selected);
            else next(i + 1);
        };
        next(0);
    });
}
function f7Done(field) {
    var ids = [], names = [];
    document.querySelectorAll('input[name=f7id]:checked').forEach(function (c) { ids.push(c.value); names.push(c.getAttribute('data-name')); });
    var target = field && window.opener && !window.opener.closed ? window.opener.document.getElementsByName(field)[0] : null;
    if (target) {
        target.value = ids.join(',');
        window.close();
    } else {
        document.getElementById('f7done').textContent = 'Picked: ' + (ids.length ? ids.join(',') + ' (' + names.join(', ') + ')' : 'none');
    }
}
/** In a calling form: opens the picker of link a for the form field named field, passing its current ids as selectedId. */
function f7Open(a, field) {
    window.open(a.href + (a.href.indexOf('?') < 0 ? '?' : '&') + 'field=' + encodeURIComponent(field) + '&selectedId='
        + encodeURIComponent(document.getElementsByName(field)[0].value), 'f7', 'width=640,height=560');
    return false;
}
