/*
 * Represents one control of an object record. Its persisted columns cover the name, caption,
 * database key, type, size and position, value limits, validation text and pattern, CSS, fill,
 * update and delete queries, and extra attributes. Alongside them it carries runtime UI objects (a
 * web control, a form factory, a binding form and a list of repeated forms) that start null and
 * are attached by other code. Columns are public fields with get/set pairs over the same field,
 * and the constructor registers the key and display member names with the base class. ManualAction
 * is the only flag kept as a primitive boolean, so it is never null.
 */
package zdg.zframe.dal.structure.table;

import java.util.ArrayList;

import zdg.zframe.infrastructure.InfrastructureObject;
import zdg.zframe.presentation_layer.UIBindingForm;
import zdg.zframe.presentation_layer.UIFromFactory;
import zdg.zframe.presentation_layer.web.ZWebControl;

public class Sys_Object_Control extends InfrastructureObject {
	private static final long serialVersionUID = -12798461279011L;
	/**
	 * These are runtime references, not column values; each is null until a caller assigns it, so
	 * consumers must check before use.
	 */
	public ZWebControl Control = null;
	public UIFromFactory FormObject = null;

	public UIBindingForm BindingForm = null;
	/**
	 * The list is null rather than empty by default, so a caller must create it before adding
	 * forms.
	 */
	public ArrayList<UIFromFactory> RepeatFormList = null;

	public Sys_Object_Control() {
		this.setValueMember("Sys_Object_Control_ID");
		this.setDiplayMember("Name");

	}

	/**
	 * Defaults to false and, as a primitive, cannot be null, unlike ReadOnly, Disable and Active.
	 */
	public boolean ManualAction = false;

	public int getSys_Object_Control_ID()

	{

		return Sys_Object_Control_ID;

	}

	public void setSys_Object_Control_ID(int value)

	{

		Sys_Object_Control_ID = value;

	}

	public int getSys_Object_ID()

	{

		return Sys_Object_ID;

	}

	public void setSys_Object_ID(int value)

	{

		Sys_Object_ID = value;

	}

	public Boolean getActive()

	{

		return Active;

	}

	public void setActive(Boolean value)

	{

		Active = value;

	}

	public String getControl_Name()

	{

		return Control_Name;

	}

	public void setControl_Name(String value)

	{

		Control_Name = value;

	}

	public String getControl_Caption()

	{

		return Control_Caption;

	}

	public void setControl_Caption(String value)

	{

		Control_Caption = value;

	}

	public String getDataBase_Key()

	{

		return DataBase_Key;

	}

	public void setDataBase_Key(String value)

	{

		DataBase_Key = value;

	}

	public int getSys_Control_Type_ID()

	{

		return Sys_Control_Type_ID;

	}

	public void setSys_Control_Type_ID(int value)

	{

		Sys_Control_Type_ID = value;

	}

	public int getData_Length()

	{

		return Data_Length;

	}

	public void setData_Length(int value)

	{

		Data_Length = value;

	}

	/**
	 * Neither limit setter checks its value against the other, and both limits start at 0.
	 */
	public int getMin_Value()

	{

		return Min_Value;

	}

	public void setMin_Value(int value)

	{

		Min_Value = value;

	}

	public int getMax_Value()

	{

		return Max_Value;

	}

	public void setMax_Value(int value)

	{

		Max_Value = value;

	}

	public String getControl_DataSource()

	{

		return Control_DataSource;

	}

	public void setControl_DataSource(String value)

	{

		Control_DataSource = value;

	}

	/**
	 * Location, height and width are plain ints with no range check, and all start at 0.
	 */
	public int getControl_Location_X()

	{

		return Control_Location_X;

	}

	public void setControl_Location_X(int value)

	{

		Control_Location_X = value;

	}

	public int getControl_Location_Y()

	{

		return Control_Location_Y;

	}

	public void setControl_Location_Y(int value)

	{

		Control_Location_Y = value;

	}

	public int getControl_Height()

	{

		return Control_Height;

	}

	public void setControl_Height(int value)

	{

		Control_Height = value;

	}

	public int getControl_Width()

	{

		return Control_Width;

	}

	public void setControl_Width(int value)

	{

		Control_Width = value;

	}

	public int getSequence_Number()

	{

		return Sequence_Number;

	}

	public void setSequence_Number(int value)

	{

		Sequence_Number = value;

	}

	public String getInputValue()

	{

		return InputValue;

	}

	public void setInputValue(String value)

	{

		InputValue = value;

	}

	public String getDataBaseValue()

	{

		return DataBaseValue;

	}

	public void setDataBaseValue(String value)

	{

		DataBaseValue = value;

	}

	public String getRequiredFieldText()

	{

		return RequiredFieldText;

	}

	public void setRequiredFieldText(String value)

	{

		RequiredFieldText = value;

	}

	public String getRequiredFieldRegular()

	{

		return RequiredFieldRegular;

	}

	public void setRequiredFieldRegular(String value)

	{

		RequiredFieldRegular = value;

	}

	public String getCssClass()

	{

		return CssClass;

	}

	public void setCssClass(String value)

	{

		CssClass = value;

	}

	public String getValidatorCssClass()

	{

		return ValidatorCssClass;

	}

	public void setValidatorCssClass(String value)

	{

		ValidatorCssClass = value;

	}

	public String getTag()

	{

		return Tag;

	}

	public void setTag(String value)

	{

		Tag = value;

	}

	public int getFindFormID()

	{

		return FindFormID;

	}

	public void setFindFormID(int value)

	{

		FindFormID = value;

	}

	public String getFillQuery()

	{

		return FillQuery;

	}

	public void setFillQuery(String value)

	{

		FillQuery = value;

	}

	public String getUpdateQuery()

	{

		return UpdateQuery;

	}

	public void setUpdateQuery(String value)

	{

		UpdateQuery = value;

	}

	public String getDeleteQuery()

	{

		return DeleteQuery;

	}

	public void setDeleteQuery(String value)

	{

		DeleteQuery = value;

	}

	public int getSys_Default_Value_ID()

	{

		return Sys_Default_Value_ID;

	}

	public void setSys_Default_Value_ID(int value)

	{

		Sys_Default_Value_ID = value;

	}

	public int getSys_Data_Type_ID()

	{

		return Sys_Data_Type_ID;

	}

	public void setSys_Data_Type_ID(int value)

	{

		Sys_Data_Type_ID = value;

	}

	public String getTextMode()

	{

		return TextMode;

	}

	public void setTextMode(String value)

	{

		TextMode = value;

	}

	/**
	 * Returns the primitive flag directly, so no null handling is needed here, unlike getReadOnly
	 * and getDisable.
	 */
	public boolean getManualAction()

	{

		return ManualAction;

	}

	public void setManualAction(boolean value)

	{

		ManualAction = value;

	}

	public String getJavaScriptAction()

	{

		return JavaScriptAction;

	}

	public void setJavaScriptAction(String value)

	{

		JavaScriptAction = value;

	}

	public String getCacheKey()

	{

		return CacheKey;

	}

	public void setCacheKey(String value)

	{

		CacheKey = value;

	}

	/**
	 * ReadOnly and Disable are boxed and null until set, and unboxing an unset value throws
	 * NullPointerException.
	 */
	public Boolean getReadOnly()

	{

		return ReadOnly;

	}

	public void setReadOnly(Boolean value)

	{

		ReadOnly = value;

	}

	public Boolean getDisable()

	{

		return Disable;

	}

	public void setDisable(Boolean value)

	{

		Disable = value;

	}

	public String getAttributes1()

	{

		return Attributes1;

	}

	public void setAttributes1(String value)

	{

		Attributes1 = value;

	}

	public String getAttributes2()

	{

		return Attributes2;

	}

	public void setAttributes2(String value)

	{

		Attributes2 = value;

	}

	public String getAttributes3()

	{

		return Attributes3;

	}

	public void setAttributes3(String value)

	{

		Attributes3 = value;

	}

	public String getTooltip()

	{

		return Tooltip;

	}

	public void setTooltip(String value)

	{

		Tooltip = value;

	}

	/**
	 * Stored as a String, while the other ID columns in this class are ints.
	 */
	public String getRelated_Control_ID()

	{

		return Related_Control_ID;

	}

	public void setRelated_Control_ID(String value)

	{

		Related_Control_ID = value;

	}

	public String getHTML_Elements()

	{

		return HTML_Elements;

	}

	public void setHTML_Elements(String value)

	{

		HTML_Elements = value;

	}

	public String getCSS_Elements()

	{

		return CSS_Elements;

	}

	public void setCSS_Elements(String value)

	{

		CSS_Elements = value;

	}

	public String getFindFormguid()

	{

		return FindFormguid;

	}

	public void setFindFormguid(String value)

	{

		FindFormguid = value;

	}

	/**
	 * Column storage behind the accessors: ints default to 0, and Strings and Booleans to null.
	 */
	public int Sys_Object_Control_ID;
	public int Sys_Object_ID;
	public Boolean Active;
	public String Control_Name;
	public String Control_Caption;
	public String DataBase_Key;
	public int Sys_Control_Type_ID;
	public int Data_Length;
	public int Min_Value;
	public int Max_Value;
	public String Control_DataSource;
	public int Control_Location_X;
	public int Control_Location_Y;
	public int Control_Height;
	public int Control_Width;
	public int Sequence_Number;
	public String InputValue;
	public String DataBaseValue;
	public String RequiredFieldText;
	public String RequiredFieldRegular;
	public String CssClass;
	public String ValidatorCssClass;
	public String Tag;
	public int FindFormID;
	public String FillQuery;
	public String UpdateQuery;
	public String DeleteQuery;
	public int Sys_Default_Value_ID;
	public int Sys_Data_Type_ID;
	public String TextMode;
	public String JavaScriptAction;
	public String CacheKey;
	public Boolean ReadOnly;
	public Boolean Disable;
	public String Attributes1;
	public String Attributes2;
	public String Attributes3;
	public String Tooltip;
	public String Related_Control_ID;
	public String HTML_Elements;
	public String CSS_Elements;
	public String FindFormguid;
}
