// ZFrame main script @JSVERSION@: the calls that the engine's form and grid HTML make.
var ZFAppAddress = "@APPADDRESS@";
var ZFChildWindowWidth = "@CHILDWINODWWIDTH@";
var ZFText = {
    accept: "@ACCEPT@",
    fillFormData: "@FILLFORMDATA@",
    searchFillData: "@SearchFillData@",
    readyForExit: "@ReadyForExit@",
    enableMessage: "@EnableMessage@",
    disableMessage: "@DisableMessage@",
    showTreeData: "@ShowTreeData@",
    detail: "@Detail@",
    searchForm: "@SearchForm@"
};

function zfSetValue(id, value) {
    var element = document.getElementById(id);
    if (element) {
        element.value = value;
    }
}

// Puts the event target and argument into the form's hidden fields and posts the page.
function __doPostBack(targetField, argumentField, target, argument) {
    zfSetValue(targetField, target);
    zfSetValue(argumentField, argument);
    document.getElementById("bpmform").submit();
}

// The grid's page number input: the page it holds is the one to show.
function __doPostBackPageing(targetField, argumentField, grid, pageInput) {
    __doPostBack(targetField, argumentField, grid, "Page$" + pageInput.value);
}

// The grid's page size input: its value is posted with the page.
function __doPostBackPageingSize(targetField, argumentField, grid, sizeInput) {
    __doPostBack(targetField, argumentField, grid, "Size$" + sizeInput.value);
}

// A row of the form's own grid: the server loads the chosen record.
function __doPostBackgrid(targetField, argumentField, grid, argument, value, text) {
    __doPostBack(targetField, argumentField, grid, argument);
}

// A row of a grid control inside the form: the record id goes with the grid's value.
function __doPostBackgridControl(targetField, argumentField, grid, argument, value, text) {
    zfSetValue(grid, value);
    zfSetValue("__RecordID" + grid, value);
    __doPostBack(targetField, argumentField, grid, argument);
}

function __doPostBacktreeNode(targetField, argumentField, tree, argument, value, text, treeView) {
    __doPostBack(targetField, argumentField, tree, argument);
}

// A tree node that also selects its value on the page.
function __doPostBacktreeNodeWithSelect(targetField, argumentField, tree, argument, value, text, treeView) {
    zfSetValue("SelectRecordID", value);
    zfSetValue("SELECTROWID", value);
    zfSetValue("SelectRecordValue", text);
    __doPostBack(targetField, argumentField, tree, argument);
}

// Save button: the post goes ahead only when the required inputs are filled.
function doaction(formName) {
    if (document.getElementById("bpmform").checkValidity()) {
        return true;
    }
    alert(ZFText.fillFormData);
    return false;
}

// Delete button: the post goes ahead only when the user confirms.
function dodeleteaction(message) {
    return confirm(message);
}

// New button: the key input is emptied, so the form comes back as a new record.
function setnew(keyControl) {
    zfSetValue(keyControl, "");
    return true;
}

// Tabs of a pattern-7 form: the chosen child form is shown, and its name posted back keeps it chosen.
function opentab(evt, tabId, hiddenId) {
    var tabs = document.querySelectorAll("#TABCC .tabcontent");
    for (var i = 0; i < tabs.length; i++) {
        tabs[i].style.display = tabs[i].id === tabId ? "block" : "none";
    }
    var links = evt.currentTarget.parentNode.querySelectorAll(".tablinks");
    for (var j = 0; j < links.length; j++) {
        links[j].classList.remove("active");
    }
    evt.currentTarget.classList.add("active");
    zfSetValue(hiddenId, tabId);
}

// The edit panel of a pattern-1 form with ShowMode 1 opens; <Form>P_EditMode tells the server.
function ShowPanel(panelId, editModeId) {
    zfShowPanel(panelId, editModeId, true);
}

// The edit panel closes.
function CloseFormPanel(panelId, editModeId) {
    zfShowPanel(panelId, editModeId, false);
}

function zfShowPanel(panelId, editModeId, show) {
    var panel = document.getElementById(panelId);
    panel.className = show ? "ShowObjectDive" : "hiddenObject";
    panel.style.display = show ? "block" : "none";
    zfSetValue(editModeId, String(show));
}

// A child form control (type 17) opens or closes; its hidden input "1" renders it open after a post.
function showFormChildinContain(imgId, divId, hiddenId) {
    var div = document.getElementById(divId);
    var open = div.style.display === "none";
    div.style.display = open ? "block" : "none";
    document.getElementById(imgId).src = "Images/Control/" + (open ? "collapse.png" : "expand.png");
    zfSetValue(hiddenId, open ? "1" : "0");
}

// A search box (types 9, 19) on focus: the search that autosearch binds, or with related controls one
// that sends their values too.
function autocompletefx(txtElement, controlId, self, hiddenId, ...related) {
    related = related.filter(function (id) { return typeof id === "string"; });
    if (related.length === 0 || self.zfSearch) {
        return;
    }
    self.zfSearch = true;
    var formId = new URL(document.getElementById("bpmform").action).searchParams.get("ID");
    self.addEventListener("keyup", function () {
        zfSearchList(self, "AutoSearch.ajx?a=0&b=" + formId + "&c=" + controlId + "&d=" + hiddenId
            + "&e=" + encodeURIComponent(self.value) + zfRelatedParams(related));
    });
}

// Search as you type: from two letters on, the matches are listed under the text box.
function autosearch(rule, formId, controlId, evt, txtId) {
    var txt = document.getElementById(txtId);
    if (txt.zfSearch) {
        return;
    }
    txt.zfSearch = true;
    txt.addEventListener("keyup", function () {
        zfSearchList(txt, "AutoSearch.ajx?a=" + rule + "&b=" + formId + "&c=" + controlId + "&d=" + txtId.slice(0, -3)
            + "&e=" + encodeURIComponent(txt.value));
    });
}

// Puts the list that the search answers into the text box's .autocomplete, in place of the older one.
async function zfSearchList(txt, url) {
    var html = txt.value.trim().length < 2 ? "" : await (await fetch(ZFAppAddress + url)).text();
    var box = txt.closest(".autocomplete");
    var old = box.querySelector(".divsearch");
    if (old) {
        old.remove();
    }
    box.insertAdjacentHTML("beforeend", html);
}

// The values of related controls, as query parameters named by their ZID.
function zfRelatedParams(ids) {
    var query = "";
    for (var i = 0; i < ids.length; i++) {
        var element = document.getElementById(ids[i]);
        query += "&" + encodeURIComponent(element.getAttribute("ZID")) + "=" + encodeURIComponent(element.value);
    }
    return query;
}

// A listed match: its id and text fill the control, and the list closes.
function SearchSearchItem(id, text, target, listId) {
    zfSetValue(target, id);
    zfSetValue(target + "txt", text);
    document.getElementById(listId).remove();
}

// Barcode: on Enter the record of the typed code fills the control, or empties it where none matches.
function autosearchcomplete(rule, formId, controlId, evt, txtId) {
    var txt = document.getElementById(txtId);
    if (txt.zfSearch) {
        return;
    }
    txt.zfSearch = true;
    txt.addEventListener("keydown", async function (e) {
        if (e.keyCode !== 13) {
            return;
        }
        e.preventDefault();
        var body = JSON.stringify({rule_id: "2", control_id: String(controlId), content: txt.value});
        var rows = await (await fetch(ZFAppAddress + "search.ZF_COMPLEX", {method: "POST", body: body})).json();
        var values = rows ? Object.values(rows[0]) : ["", ""];
        zfSetValue(txtId.slice(0, -3), values[0]);
        txt.value = values[1];
    });
}

// Code lookup (type 8): on Enter the record whose column starts with the typed code fills the inputs.
async function LoadlookupTable(controlId, colIndex, keyCode, baseId, ...related) {
    if (keyCode !== 13) {
        return;
    }
    event.preventDefault();
    await zfLookupFill(controlId, colIndex, baseId, related);
}

// Fills a code lookup's inputs with the record whose column colIndex starts with the text of its box; with
// pickedId, only with that record: another match, or none, leaves the picked id and text in place.
async function zfLookupFill(controlId, colIndex, baseId, related, pickedId) {
    var text = document.getElementById(baseId + colIndex).value;
    var url = "AutoSearch.ajx?a=1&b=" + colIndex + "&c=" + controlId + "&d="
        + encodeURIComponent(text) + "&e=x" + zfRelatedParams(related);
    var rows = await (await fetch(ZFAppAddress + url)).json();
    var values = rows ? Object.values(rows[0]) : [];
    if (pickedId !== undefined && String(values[0]) !== pickedId) {
        values = [pickedId];
        values[colIndex] = text;
    }
    for (var i = 0; document.getElementById(baseId + (i || "")); i++) {
        zfSetValue(baseId + (i || ""), values[i] === undefined ? "" : values[i]);
    }
}

// A find form (type 9) in a child window, with the values of related controls: the row picked there
// fills the control's value and text; the promise gives that text.
function FindForm(findFormId, control, caption, ...related) {
    var child = zfOpenChild("findform.bpm?ID=" + findFormId + zfRelatedParams(related));
    return new Promise(function (resolve) {
        var timer = setInterval(function () {
            var picked = child.closed ? null : child.document.getElementById("SelectRecordID");
            if (child.closed) {
                clearInterval(timer);
            } else if (picked && picked.value && picked.value !== "0") {
                clearInterval(timer);
                var text = child.document.getElementById("SelectRecordValue").value;
                zfSetValue(control, picked.value);
                zfSetValue(control + "txt", text);
                child.close();
                resolve(text);
            }
        }, 300);
    });
}

// The find form of a control with related controls.
var FindFormvar = FindForm;

// The find form of a code lookup (type 8): the picked id goes into the control, its text into the first
// box, and the other boxes fill as Enter in that box fills them, from the picked record only.
function FindFormLookupTable(findFormId, control, caption, firstInputId, ...related) {
    FindForm(findFormId, control, caption, ...related).then(function (text) {
        var picked = document.getElementById(control);
        document.getElementById(firstInputId).value = text;
        zfLookupFill(picked.getAttribute("ZCID"), Number(firstInputId.slice(control.length)), control, related, picked.value);
    });
}

// The find form of a code lookup with related controls.
var FindFormLookupTablevar = FindFormLookupTable;

// Opens a page of the application in a child window ZFChildWindowWidth percent wide.
function zfOpenChild(url) {
    return window.open(ZFAppAddress + url, "_blank", "width=" + Math.round(screen.width * ZFChildWindowWidth / 100) + ",height=" + Math.round(screen.height * 0.8));
}

// A child form opened from its record.
function loadChildObject(childId, recordId) {
    zfOpenChild("childobject.bpm?ID=" + childId + "&KeyID=" + recordId);
}

// Binding forms and long lists: one page of rows is shown; the hidden input reopens it after a post.
function BindingFormNavigatePage(slideId, containerId, buttonId, page, hiddenId) {
    var slides = document.getElementById(containerId).querySelectorAll(".childslide");
    for (var i = 0; i < slides.length; i++) {
        slides[i].style.display = slides[i].id === slideId ? "block" : "none";
    }
    zfSetValue(hiddenId, page);
}

// An edited binding row: its id joins the update list, which the parent's Save saves.
function TdUpdateObjectInBinding(rowId, recId, updateListId, deleteListId) {
    var update = document.getElementById(updateListId);
    if ((update.value + "-" + document.getElementById(deleteListId).value).split("-").indexOf(String(recId)) < 0) {
        update.value += recId + "-";
    }
}

// A deleted binding row: its id joins the delete list and the row is hidden; the next save deletes it.
function DeleteObjectInBinding(rowId, recId, deleteListId, updateListId) {
    document.getElementById(deleteListId).value += recId + "-";
    document.getElementById(rowId).style.display = "none";
}

// A long check or radio list: its drop-down opens or closes.
function showfilterpanelcombo(ID) {
    var content = document.getElementById(ID).querySelector(".dropdown-content");
    content.style.display = content.style.display === "block" ? "none" : "block";
}

// A drop-down tree (type 23): its list opens or closes.
function ShowDropDownTreeView(divId) {
    var tree = document.getElementById(divId);
    tree.style.display = tree.style.display === "none" ? "block" : "none";
}

// Only the items whose title holds the search text stay in the list.
function filterFunction(ID) {
    var list = document.getElementById(ID);
    var text = list.querySelector(".ComboSearchInput").value.toLowerCase();
    var items = list.querySelectorAll("span.CheckBoxTitle, span.Title");
    for (var i = 0; i < items.length; i++) {
        items[i].style.display = items[i].textContent.toLowerCase().indexOf(text) < 0 ? "none" : "";
    }
}

// Select all / deselect all of a check list.
function CheckBoxCheckDo(checked, name) {
    var inputs = document.getElementsByName(name);
    for (var i = 0; i < inputs.length; i++) {
        if (!inputs[i].disabled) {
            inputs[i].checked = checked;
        }
    }
}

// A date picked after a refused save clears the required message, so the save can go through.
function fixvalidatezframe(element) {
    element.setCustomValidity("");
}

// A price field (CSS class pricetext) shows its number with thousands separators; the server drops them.
function ToPriceChange(id) {
    var input = document.getElementById(id);
    var parts = input.value.replace(/,/g, "").split(".");
    parts[0] = parts[0].replace(/\B(?=(\d{3})+(?!\d))/g, ",");
    input.value = parts.join(".");
}

// Once the page has loaded, every price field shows its separators.
function CheckPriceText() {
    var inputs = document.querySelectorAll("input[class]");
    for (var i = 0; i < inputs.length; i++) {
        if (inputs[i].className.trim().toLowerCase() === "pricetext") {
            ToPriceChange(inputs[i].id);
        }
    }
}

// The record picker (type 29): lists a page of the control's records; a record's click picks it.
async function initiatePicker(element, page) {
    var picker = element.closest(".pickerContainer");
    var content = picker.querySelector(".pickerContent");
    var result = picker.querySelector("#resId");
    content.style.display = "block";
    var body = JSON.stringify({pageNum: String(page || 1), zcid: result.getAttribute("zcid")});
    var data = await (await fetch(ZFAppAddress + "Search.ZF_GRID", {method: "POST", body: body})).json();
    var records = picker.querySelector(".recordsContainer");
    records.innerHTML = "";
    data.records.forEach(function (record) {
        var values = Object.values(record);
        var item = document.createElement("div");
        item.textContent = values.join(" ");
        item.onclick = function () {
            result.value = values[0];
            var show = picker.querySelector("#showRes");
            show.value = values[1];
            show.style.display = "block";
            content.style.display = "none";
        };
        records.appendChild(item);
    });
    var pages = picker.querySelector(".pagination");
    pages.innerHTML = "";
    for (var p = 1; p <= Number(data.totalPages); p++) {
        var button = document.createElement("button");
        button.type = "button";
        button.textContent = p;
        button.onclick = initiatePicker.bind(null, element, p);
        pages.appendChild(button);
    }
}

// Enter in a grid's search row searches, in place of posting the form's first submit button.
function DosearchGrid(buttonId, keyCode) {
    if (keyCode === 13) {
        event.preventDefault();
        document.getElementById(buttonId).click();
    }
}

// The grid search's "IS One Of" rule: a list of values, a number range or a date range, kept in the
// hidden input as the Base64 of the URL-encoded JSON; the search posts it with the other rules.
function createisoneOfFilter(hiddenId) {
    var kind = prompt("IS One Of: 1 a list of values, 2 a number range, 3 a date range", "1");
    var filter;
    if (kind === "1") {
        var values = prompt("Values, separated by commas");
        if (values === null) {
            return;
        }
        filter = {type: "4", values: "," + values.split(",").map(function (v) { return v.trim(); }).join(",") + ","};
    } else if (kind === "2" || kind === "3") {
        var from = prompt("From");
        var to = from === null ? null : prompt("To");
        if (to === null) {
            return;
        }
        filter = {type: kind === "2" ? "1" : "2", fromvalue: from.trim(), tovalue: to.trim()};
    } else {
        return;
    }
    zfSetValue(hiddenId, btoa(encodeURIComponent(JSON.stringify(filter))));
}

// Posts the grid's state to the grid controller and puts back the HTML it answers.
// action: 1 sort, 2 select row, 3 check row, 4 page, 5 page size, 6 search, 8 keep for Excel.
async function manageGridAction(gridName, action, value, option) {
    var grid = document.getElementById(gridName);
    var list = document.getElementById("list" + gridName);
    var data = {
        zfmgridp_fgridid: grid.getAttribute("fGridID"),
        zfmgridp_gridid: grid.getAttribute("gridId"),
        zfmgridp_sysgridid: grid.getAttribute("sysgridid"),
        zfmgridp_pageNumber: grid.getAttribute("pageNumber"),
        zfmgridp_pageSize: grid.getAttribute("pageSize"),
        zfmgridp_sortitem: grid.getAttribute("sortCol"),
        zfmgridp_sortmode: grid.getAttribute("sortMode"),
        zfmgridp_search: grid.getAttribute("search"),
        zfmgridp_actionid: String(action),
        zfmgridp_check: list ? list.value : ""
    };
    if (option === "1") {
        value = value.value;
    }
    if (action === 1) {
        data.zfmgridp_sortitem = value;
        data.zfmgridp_sortmode = option;
    } else if (action === 2) {
        data.zfmgridp_check = value + ";";
    } else if (action === 3) {
        data.zfmgridp_check = (";" + data.zfmgridp_check).split(";" + value + ";").join(";").substring(1) + (option.checked ? value + ";" : "");
    } else if (action === 4) {
        data.zfmgridp_targetPageNumber = String(value);
    } else if (action === 5) {
        data.zfmgridp_targetpageSize = String(value);
    } else if (action === 6) {
        data.zfmgridp_search = "true";
        var items = document.querySelectorAll("input[gridname='" + gridName + "'][gtagSearch]");
        for (var i = 0; i < items.length; i++) {
            data["searchitem_" + items[i].getAttribute("gtagSearch")] = items[i].value;
        }
    }
    var response = await fetch(ZFAppAddress + "gcontroller.gcl", {method: "POST", body: JSON.stringify(data)});
    var html = await response.text();
    if (list) {
        list.remove();
    }
    grid.outerHTML = html;
}

// Tree node: opens or closes its children and keeps the open values in ___formtreeviewstatus.
function ManageExpand(imgId, divId, value) {
    var div = document.getElementById(divId);
    var open = div.style.display === "none";
    div.style.display = open ? "block" : "none";
    var img = document.getElementById(imgId);
    if (img) {
        img.src = "Images/Control/" + (open ? "Minus.gif" : "Plus.gif");
    }
    var status = document.getElementById("___formtreeviewstatus");
    if (status && value !== "") {
        var values = status.value.split(";").filter(function (v) { return v !== "" && v !== value; });
        if (open) {
            values.push(value);
        }
        status.value = values.length ? values.join(";") + ";" : "";
    }
}

// Menu form item: opens the form in the window named tabName (a second click reuses it).
function openWindowsInNewTabNavigation(formId, tabName, caption, el) {
    window.open(ZFAppAddress + "ZBPMS.bpm?ID=" + formId, tabName);
}

// Menu list form item: the same page; the lock is taken on the server when a record opens.
function openWindowsInNewTabNavigationlock(formId, tabName, caption, el) {
    openWindowsInNewTabNavigation(formId, tabName, caption, el);
}

// Menu item with its own address: opens it in the window of its id.
function openWindowsInNewTabNavigationUrl(url, id, caption) {
    window.open(url, "tabidfrom" + id);
}

// Menu state item: opens the workflow state in its own window.
function navigatestate(stateId) {
    window.open(ZFAppAddress + "zbpms.state?ID=" + stateId, "tabidfromstate" + stateId);
}

// Grid customize button: opens the column chooser in a child window and posts the page back once it is closed.
function openNewPageAndRefresh(url) {
    var child = zfOpenChild(url);
    var timer = setInterval(function () {
        if (child.closed) {
            clearInterval(timer);
            var form = document.getElementById("bpmform");
            if (form) {
                form.submit();
            } else {
                location.reload();
            }
        }
    }, 500);
}

// Column chooser: the page that answers its Save closes the window, so the grid's page posts itself back.
function CheckCloseCustomGrid() {
    var post = document.getElementById("___zframepostmethod");
    if (post && post.value === "1") {
        window.close();
    }
}

// Column chooser: moves the button's row above the previous column row, then numbers the columns in row order.
function moveup(btn) {
    var row = btn.closest("tr");
    var prev = row.previousElementSibling;
    if (prev && prev.id.indexOf("trc") === 0) {
        row.parentNode.insertBefore(row, prev);
    }
    var inputs = row.parentNode.querySelectorAll("input[name$='index']");
    for (var i = 0; i < inputs.length; i++) {
        inputs[i].value = i + 1;
    }
}

// Column chooser: moves the button's row below the next one (that row moves up over it).
function movedown(btn) {
    var next = btn.closest("tr").nextElementSibling;
    if (next) {
        moveup(next);
    }
}
