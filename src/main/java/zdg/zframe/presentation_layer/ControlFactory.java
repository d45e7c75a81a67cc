/*
 * Builds the web controls for one page, each one tied to that page and to a shared form factory.
 * Each create method makes a control with the stored page and sets its ID and Name to the same
 * string. Most also attach the form factory, and some add a CSS class, a caption or a starting
 * value. createControlByTypeID turns a numeric type code into one of these builders and returns
 * null for codes it does not map. Both references are fixed in the constructor and used for every
 * control built afterwards.
 */
package zdg.zframe.presentation_layer;

import zdg.zframe.presentation_layer.web.ZWebControl;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.presentation_layer.web.web_control.Button;
import zdg.zframe.presentation_layer.web.web_control.CheckBoxList;
import zdg.zframe.presentation_layer.web.web_control.Checkbox;
import zdg.zframe.presentation_layer.web.web_control.Combobox;
import zdg.zframe.presentation_layer.web.web_control.CustomControl;
import zdg.zframe.presentation_layer.web.web_control.DataGrid;
import zdg.zframe.presentation_layer.web.web_control.DropDownTree;
import zdg.zframe.presentation_layer.web.web_control.FileUploader;
import zdg.zframe.presentation_layer.web.web_control.FindObjectBox;
import zdg.zframe.presentation_layer.web.web_control.FlatTreeView;
import zdg.zframe.presentation_layer.web.web_control.Graph;
import zdg.zframe.presentation_layer.web.web_control.Hidden;
import zdg.zframe.presentation_layer.web.web_control.Image;
import zdg.zframe.presentation_layer.web.web_control.Lable;
import zdg.zframe.presentation_layer.web.web_control.LinkButtom;
import zdg.zframe.presentation_layer.web.web_control.ListBox;
import zdg.zframe.presentation_layer.web.web_control.LiteralControl;
import zdg.zframe.presentation_layer.web.web_control.LookUpFormControl;
import zdg.zframe.presentation_layer.web.web_control.LookupTableBox;
import zdg.zframe.presentation_layer.web.web_control.Menu;
import zdg.zframe.presentation_layer.web.web_control.Panel;
import zdg.zframe.presentation_layer.web.web_control.PersianCalendar;
import zdg.zframe.presentation_layer.web.web_control.Radio;
import zdg.zframe.presentation_layer.web.web_control.RadioBoxList;
import zdg.zframe.presentation_layer.web.web_control.SearchText;
import zdg.zframe.presentation_layer.web.web_control.SubmitButton;
import zdg.zframe.presentation_layer.web.web_control.TextArea;
import zdg.zframe.presentation_layer.web.web_control.TextBox;
import zdg.zframe.presentation_layer.web.web_control.TextEditor;
import zdg.zframe.presentation_layer.web.web_control.TreeView;

public class ControlFactory {

    /**
     * Passed to every control constructor, so all controls from one factory share this page
     * instance.
     */
    private ZWebPage ParentPage;
    /**
     * Form factory assigned to each built control except the label; it is shared, not copied, per
     * control.
     */
    private UIFromFactory FormFactory;

    /**
     * Both arguments are stored without checks, so a null here is handed unchanged to every
     * control created later.
     */
    public ControlFactory(ZWebPage Parent, UIFromFactory BaseFormFactory) {
        ParentPage = Parent;
        FormFactory = BaseFormFactory;
    }

    public ZWebControl createControlByTypeID(int TypeID, String ID, String Title) {
        switch (TypeID) {
            case 1:
                return createHidden(ID);
            case 2:
                // Title is not passed on, so a text box made from its type code always starts with
                // an empty value.
                return createTextBox(ID, "");
            case 3:
                return createDropDownList(ID);
            case 4:
                return createCheckBox(ID, Title);
            case 5:
                return createRadio(ID, Title);
            case 6:
                return createCalander(ID);
            case 7:
                return createTextArea(ID);
            case 8:
                // Title is not used here either, so the lookup box starts with an empty Value.
                return createLockUpText(ID, "");
            case 9:
                return createFindObjectBox(ID);
            case 10:
                return createGridView(ID);
            case 11:
                return createFileUpload(ID);
            case 12:
                return createButton(ID, Title);
            case 13:
                return createTreeView(ID);
            case 14:
                return createImage(ID);
            case 15:
                return createCheckListBox(ID);
            case 16:
                return createRadioButtonList(ID);
            case 18:
                return createLinkButton(ID, Title);
            case 19:
                return createSearchText(ID, Title);
            case 20:
                return createLable(ID, Title);
            case 21:
                return createTextEditor(ID);
            case 22:
                return createListBox(ID);
            case 23:
                return createDropDownTreeView(ID);
            case 24:
                return createGraph(ID);
            case 25:
                return createMenu(ID);
            case 26:
                return createFlatTreeView(ID);
            case 27:
                return createClientButton(ID, Title);
            case 28:
                return createCostomControl(ID, Title);
            case 29:
                return createFormLookUp(ID, Title);
        }
        // Reached for code 17, for anything below 1 and for anything above 29, so callers must
        // handle null.
        return null;
    }

    /**
     * The Text argument is not read; the control gets only its ID, Name and the form factory.
     */
    public ZWebControl createFormLookUp(String ID, String Text) {
        LookUpFormControl Clookupform = new LookUpFormControl(ParentPage);
        Clookupform.ID = ID;
        Clookupform.Name = ID;
        Clookupform.FormFactory = FormFactory;
        return Clookupform;
    }

    /**
     * The only builder that leaves FormFactory unset. The text and the "Title" CSS class go
     * through setters rather than direct field writes.
     */
    public ZWebControl createLable(String ID, String Text) {
        Lable CLable = new Lable(ParentPage);
        CLable.ID = ID;
        CLable.Name = ID;
        CLable.setText(Text);
        CLable.setCSSClass("Title");
        return CLable;
    }

    /**
     * Text becomes the button's Value, which is its caption. It shares the "Command" class with
     * the client button built below.
     */
    public SubmitButton createButton(String ID, String Text) {
        SubmitButton CSubmitButton = new SubmitButton(ParentPage);
        CSubmitButton.Name = ID;
        CSubmitButton.Value = Text;
        CSubmitButton.ID = ID;
        CSubmitButton.CSSClass = "Command";
        CSubmitButton.FormFactory = FormFactory;
        return CSubmitButton;
    }

    /**
     * The starting text goes through setValue rather than a field; the type-code path always
     * passes an empty string here.
     */
    public TextBox createTextBox(String ID, String Text) {
        TextBox CTextBox = new TextBox(ParentPage);
        CTextBox.Name = ID;
        CTextBox.ID = ID;
        CTextBox.setValue(Text);
        CTextBox.CSSClass = "InputText";
        CTextBox.FormFactory = FormFactory;
        return CTextBox;
    }

    /**
     * The drop-down and the list box both use the "DDList" class, so one stylesheet rule covers
     * both.
     */
    public Combobox createDropDownList(String ID) {
        Combobox CComboBox = new Combobox(ParentPage);
        CComboBox.Name = ID;
        CComboBox.ID = ID;
        CComboBox.CSSClass = "DDList";
        CComboBox.FormFactory = FormFactory;
        return CComboBox;
    }

    /**
     * Text becomes the inner text beside the box. The check box and the radio button both use the
     * "CheckBox" class.
     */
    public Checkbox createCheckBox(String ID, String Text) {
        Checkbox CCheckBox = new Checkbox(ParentPage);
        CCheckBox.Name = ID;
        CCheckBox.ID = ID;
        CCheckBox.setInnerText(Text);
        CCheckBox.CSSClass = "CheckBox";
        CCheckBox.FormFactory = FormFactory;
        return CCheckBox;
    }

    /**
     * Same setup as the check box, including the "CheckBox" class; only the control type differs.
     */
    public Radio createRadio(String ID, String Text) {
        Radio CRadio = new Radio(ParentPage);
        CRadio.Name = ID;
        CRadio.ID = ID;
        CRadio.setInnerText(Text);
        CRadio.CSSClass = "CheckBox";
        CRadio.FormFactory = FormFactory;
        return CRadio;
    }

    public ListBox createListBox(String ID) {
        ListBox CListBox = new ListBox(ParentPage);
        CListBox.Name = ID;
        CListBox.ID = ID;
        CListBox.CSSClass = "DDList";
        CListBox.FormFactory = FormFactory;
        return CListBox;
    }

    /**
     * No CSS class is set; the panel is only reachable by a direct call, never by type code.
     */
    public Panel createPanel(String ID) {
        Panel CPanel = new Panel(ParentPage);
        CPanel.ID = ID;
        CPanel.Name = ID;
        CPanel.FormFactory = FormFactory;
        return CPanel;
    }

    public Image createImage(String ID) {
        Image Cimage = new Image(ParentPage);
        Cimage.ID = ID;
        Cimage.Name = ID;
        Cimage.FormFactory = FormFactory;
        return Cimage;
    }

    public Hidden createHidden(String ID) {
        Hidden CHidden = new Hidden(ParentPage);
        CHidden.ID = ID;
        CHidden.Name = ID;
        CHidden.FormFactory = FormFactory;
        return CHidden;
    }

    /**
     * Code is stored as the control's inner text. Every literal gets "-" as both ID and Name, so
     * several literals on one page cannot be told apart by ID.
     */
    public LiteralControl createLiteralControl(String Code) {
        LiteralControl CLiteralControl = new LiteralControl(ParentPage);
        CLiteralControl.ID = "-";
        CLiteralControl.Name = "-";
        CLiteralControl.FormFactory = FormFactory;
        CLiteralControl.InnerText = Code;
        return CLiteralControl;
    }

    public FileUploader createFileUpload(String ID) {
        FileUploader CFileUploader = new FileUploader(ParentPage);
        CFileUploader.ID = ID;
        CFileUploader.Name = ID;
        CFileUploader.FormFactory = FormFactory;
        return CFileUploader;
    }

    /**
     * Width is set as an inline "width: 150px" attribute instead of through a CSS class like the
     * text inputs.
     */
    public PersianCalendar createCalander(String ID) {
        PersianCalendar CCalendar = new PersianCalendar(ParentPage);
        CCalendar.ID = ID;
        CCalendar.Name = ID;
        CCalendar.addCSSAttribute("width", "150px");
        CCalendar.FormFactory = FormFactory;
        return CCalendar;
    }

    public CheckBoxList createCheckListBox(String ID) {
        CheckBoxList CCheckBoxList = new CheckBoxList(ParentPage);
        CCheckBoxList.ID = ID;
        CCheckBoxList.Name = ID;
        CCheckBoxList.FormFactory = FormFactory;
        return CCheckBoxList;
    }

    public RadioBoxList createRadioButtonList(String ID) {
        RadioBoxList CRadioBoxList = new RadioBoxList(ParentPage);
        CRadioBoxList.ID = ID;
        CRadioBoxList.Name = ID;
        CRadioBoxList.FormFactory = FormFactory;
        return CRadioBoxList;
    }

    public FindObjectBox createFindObjectBox(String ID) {
        FindObjectBox CFindObjectBox = new FindObjectBox(ParentPage);
        CFindObjectBox.ID = ID;
        CFindObjectBox.Name = ID;
        CFindObjectBox.FormFactory = FormFactory;
        return CFindObjectBox;
    }

    /**
     * Unlike the submit button, the caption goes into InnerText rather than Value.
     */
    public LinkButtom createLinkButton(String ID, String Text) {
        LinkButtom CLinkButton = new LinkButtom(ParentPage);
        CLinkButton.ID = ID;
        CLinkButton.Name = ID;
        CLinkButton.InnerText = Text;
        CLinkButton.FormFactory = FormFactory;
        return CLinkButton;
    }

    /**
     * The text area, text editor, tree view and drop-down tree all reuse the "InputText" class.
     */
    public TextArea createTextArea(String ID) {
        TextArea TextA = new TextArea(ParentPage);
        TextA.ID = ID;
        TextA.Name = ID;
        TextA.CSSClass = "InputText";
        TextA.FormFactory = FormFactory;
        return TextA;
    }

    /**
     * Name is set through setName here, while every other builder writes the Name field directly.
     */
    public DataGrid createGridView(String ID) {
        DataGrid CDataGrid = new DataGrid(ParentPage);
        CDataGrid.setName(ID);
        CDataGrid.ID = ID;
        CDataGrid.FormFactory = FormFactory;
        return CDataGrid;
    }

    public TextEditor createTextEditor(String ID) {
        TextEditor TextEditorC = new TextEditor(ParentPage);
        TextEditorC.ID = ID;
        TextEditorC.Name = ID;
        TextEditorC.CSSClass = "InputText";
        TextEditorC.FormFactory = FormFactory;
        return TextEditorC;
    }

    public TreeView createTreeView(String ID) {
        TreeView CtreeView = new TreeView(ParentPage);
        CtreeView.ID = ID;
        CtreeView.Name = ID;
        CtreeView.CSSClass = "InputText";
        CtreeView.FormFactory = FormFactory;
        return CtreeView;
    }

    /**
     * Same setup as the plain tree view, with only the control type changed.
     */
    public DropDownTree createDropDownTreeView(String ID) {
        DropDownTree CtreeView = new DropDownTree(ParentPage);
        CtreeView.ID = ID;
        CtreeView.Name = ID;
        CtreeView.CSSClass = "InputText";
        CtreeView.FormFactory = FormFactory;
        return CtreeView;
    }


    public Graph createGraph(String ID) {
        Graph CGraph = new Graph(ParentPage);
        CGraph.ID = ID;
        CGraph.Name = ID;
        CGraph.FormFactory = FormFactory;
        return CGraph;
    }


    public Menu createMenu(String ID) {
        Menu CMenu = new Menu(ParentPage);
        CMenu.ID = ID;
        CMenu.Name = ID;
        CMenu.FormFactory = FormFactory;
        return CMenu;
    }

    public FlatTreeView createFlatTreeView(String ID) {
        FlatTreeView CFlatTreeView = new FlatTreeView(ParentPage);
        CFlatTreeView.ID = ID;
        CFlatTreeView.Name = ID;
        CFlatTreeView.FormFactory = FormFactory;
        return CFlatTreeView;
    }

    /**
     * Text is written twice, as Value and through setText, so both the value and the shown text
     * start out equal.
     */
    public Button createClientButton(String ID, String Text) {
        Button ClientButton = new Button(ParentPage);
        ClientButton.Name = ID;
        ClientButton.Value = Text;
        ClientButton.setText(Text);
        ClientButton.ID = ID;
        ClientButton.CSSClass = "Command";
        ClientButton.FormFactory = FormFactory;
        return ClientButton;
    }

    /**
     * Text is kept as the control's Value; no CSS class is applied.
     */
    public CustomControl createCostomControl(String ID, String Text) {
        CustomControl CCustomControl = new CustomControl(ParentPage);
        CCustomControl.Name = ID;
        CCustomControl.Value = Text;
        CCustomControl.ID = ID;
        CCustomControl.FormFactory = FormFactory;
        return CCustomControl;
    }

    /**
     * Text becomes the starting Value; the type-code path (code 8) always passes an empty string.
     */
    public LookupTableBox createLockUpText(String ID, String Text) {
        LookupTableBox CLookupTableBox = new LookupTableBox(ParentPage);
        CLookupTableBox.Name = ID;
        CLookupTableBox.ID = ID;
        CLookupTableBox.Value = Text;
        CLookupTableBox.FormFactory = FormFactory;
        return CLookupTableBox;
    }

    /**
     * Text, which is the Title when reached through code 19, becomes the starting Value of the
     * search box.
     */
    public SearchText createSearchText(String ID, String Text) {
        SearchText CSearchText = new SearchText(ParentPage);
        CSearchText.Name = ID;
        CSearchText.Value = Text;
        CSearchText.ID = ID;
        CSearchText.FormFactory = FormFactory;
        return CSearchText;
    }
}
