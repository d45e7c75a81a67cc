// ZFrame mobile form page script: the calls that the page's HTML makes (ViewController, GridCreator).
var ZFMobileFormID = 0;

// One labelled input per control of js_fromControl; a KeyID other than 0 fills them with that record.
async function ZF_CreateFrom() {
    var container = document.getElementById("control_Container");
    for (var i = 0; i < js_fromControl.length; i++) {
        var name = js_fromControl[i].control_name.trim();
        var label = document.createElement("label");
        label.htmlFor = name;
        label.textContent = js_fromControl[i].control_caption;
        var input = document.createElement("input");
        input.id = name;
        input.name = name;
        input.className = "form-control";
        var row = document.createElement("div");
        row.append(label, input);
        container.append(row);
    }
    var query = new URL(document.getElementById("bpmform").getAttribute("action"), location.href).searchParams;
    var keyId = query.get("KeyID");
    if (js_fromControl.length == 0 || !keyId || keyId == "0") {
        return;
    }
    var key = {};
    key[js_fromControl[0].control_name.trim()] = keyId;
    var response = await fetch(query.get("ID") + "/select.zor", {method: "POST", body: JSON.stringify(key)});
    var text = response.ok ? await response.text() : "";
    var record = JSON.parse(text || "[]")[0] || {};
    for (var column in record) {
        var field = container.querySelector("input[name='" + CSS.escape(column.trim()) + "' i]");
        if (field) {
            field.value = record[column];
        }
    }
}

// Keeps the form id of the page's grid for ZM_SelectRecord.
function ZF_init(formId) {
    ZFMobileFormID = formId;
}

// A row of the page's grid: opens the same page on that row's record.
function ZM_SelectRecord(e, row, key) {
    location.href = "?ID=" + ZFMobileFormID + "&KeyID=" + encodeURIComponent(row.getData()[key]);
}
