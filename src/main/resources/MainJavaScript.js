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
        data.zfmgridp_check = data.zfmgridp_check.split(value + ";").join("") + (option.checked ? value + ";" : "");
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
