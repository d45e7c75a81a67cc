package zdg.zframe.gatway.web.servlet;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.AsyncContext;
import javax.servlet.AsyncEvent;
import javax.servlet.AsyncListener;
import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import zdg.zframe.Dictionary;
import zdg.zframe.aspect.log.LIB_ASPECT;
import zdg.zframe.aspect.log.LIB_ASPECT.ViewMode;
import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.context.ZContext;
import zdg.zframe.dal.structure.table.Sys_REST_Function;
import zdg.zframe.dal.structure.table.Sys_REST_Function_Param;
import zdg.zframe.diagnostic.CacheManagement;
import zdg.zframe.diagnostic.Debuging;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.engine_interface_rule.Request_Preparation;
import zdg.zframe.infrastructure.DataConvertor;
import zdg.zframe.infrastructure.DataTable;
import zdg.zframe.infrastructure.JsonHandler;
import zdg.zframe.infrastructure.Metadata_DataBase_Handler;
import zdg.zframe.licence.LicenceManagement;
import zdg.zframe.presentation_layer.interface_rule.BaseRestServiceAction;
import zdg.zframe.presentation_layer.interface_rule.RestRuleManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.relational_database.Manipulation;
import zdg.zframe.webtoken.TokenManager;

@MultipartConfig
@WebServlet(asyncSupported = true, urlPatterns =
{
	"/zfapi/*"
})
public class ZFAPI extends HttpServlet
{

	private static final long serialVersionUID =  - 8258424630879697367L;
	private final static String AUTH_HEADER_KEY =
	"Authorization";
	private final static String AUTH_HEADER_VALUE_PREFIX =
	"ZFTOKEN";
	// Static, so it is shared by every request and servlet instance. It is only incremented, and
	// only while the licence reports demo mode; the shown code never resets it.
	private static long requestCounter = 0;

	// Turns the numeric method code passed into processRequest back into a verb name for the
	// diagnostic session record. For example 5 gives "DELETE"; code 4 and any other value give
	// "UN".
	private String getCallMethodName(int value)
	{
		switch (value)
		{
			case 1:
				return "GET";
			case 2:
				return "POST";
			case 3:
				return "PUT";
			case 5:
				return "DELETE";
		}
		return "UN";
	}

	// page_call_method is the verb code chosen by doGet, doPost, doPut or doDelete, and it is
	// compared with the stored Call_Method of the matched function. Every rejection ends with
	// sendError and return, so later steps never see a rejected request. Each successful path
	// writes once and records timing before it returns.
	protected void processRequest(HttpServletRequest
	request, HttpServletResponse response, int
	page_call_method) throws ServletException,
	IOException
	{
		// In demo mode the 5001st counted request and every later one get status 410 before any
		// other work, including header setup and the catalogue lookup.
		if (LicenceManagement.getDemoVersion())
		{
			requestCounter++;
			if (requestCounter > 5000)
			{
				response.sendError(410,
				" To upgrade your trial version of zframe to the full version, you must first purchase a license contact us in web site and get license license-portal.example ");
				return;
			}
		}
		// These are defaults. The success and internal-error codes are replaced further down by
		// the matched function's own codes when those are non-null and non-zero.
		int Http_Success_Message = 200;
		int Http_Internal_error = 500;
		int Http_Access_error = 400;

		ZContext ChannelContext = new ZContext(request, response);
		Metadata_DataBase_Handler     CDataProvider                        = new Metadata_DataBase_Handler();
		DataTable                     RestFunctionlistTable                = null;
		ArrayList<Sys_REST_Function> FunctionList = null;
		CacheManagement                CCacheManagement = new
		CacheManagement();
		// Taken before the catalogue load and the access checks, so the statistics recorded at the
		// end include that overhead as well as the query time.
		String StartRequest = getCurrentTimeStamp();

		String OldValidOTP = "";
		String NewValidOTP = "";
		String ClientOtpSendValue = "";
		// Starts as true, so only a function flagged OTTAction (with OTP switched on) can have it
		// turned false before the token comparison further down.
		boolean OTPValidation = true;
		JSONObject jo = null;

		response.setContentType("application/json;charset=UTF-8");
		response.setCharacterEncoding("UTF-8");
		response.setHeader("XFunction",
		"ZFrame");
		// RestHeader holds pairs separated by ";;", each written as name:value. For example
		// "X-A:1;;X-B:2" sets two headers. Only the parts before and after the first colon are
		// used, so text after a second colon is dropped.
		if (ApplicationInformation.Have_RestHeader)
		{
			String[] P = ApplicationInformation.RestHeader.split(";;");
			for (int p = 0; p < P.length; p++)
			{
				String[] FullAddressSplit = P[p].split(":");
				response.setHeader(FullAddressSplit[0],FullAddressSplit[1]);
			}
		}

		// A fresh object of the registered preparation class is made by reflection for each
		// request. If its processOnInitRequest returns false, processing stops with nothing
		// written here. Reflection failures are only logged, and the request continues.
		if (Request_Preparation.Request_Preparation_Main_Instance != null)
		{
			try
			{
				Request_Preparation CC = (Request_Preparation)
				Request_Preparation.Request_Preparation_Main_Instance.getClass().newInstance();
				if (!CC.processOnInitRequest(ChannelContext))
				{
					LIB_ASPECT.zPrintD(ViewMode.Information,
					" Stop Rest Request With Requet Preparation ", 200);
					return;
				}
			}
			catch (InstantiationException ex)
			{
				java.util.logging.Logger.getLogger(ZJS.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
			}
			catch (IllegalAccessException ex)
			{
				java.util.logging.Logger.getLogger(ZJS.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
			}
		}
		String s = request.getRequestURL().toString();

		s = s + ".zjs";
		s = s.replaceFirst("/zfapi","");

		LIB_ASPECT.zPrintD(ViewMode.Default,ChannelContext.IPAddress + " Call Rest Service [zfapi] :", 10, " zfapi "
					+s);
		// Any cache failure is logged and leaves the variables null, which forces the reload below
		// instead of aborting the request.
		try
		{
			RestFunctionlistTable = (DataTable)
			CCacheManagement.getCacheData(ChannelContext, "ZFrameAllRestFunctionList");
			FunctionList = (ArrayList<Sys_REST_Function>)
			CCacheManagement.getCacheData(ChannelContext, "ZFrameAllRestFunctionListConvert");
		}
		catch (Exception cacheEx)
		{
			LIB_ASPECT.zPrintD(ViewMode.Error,"Error :" + cacheEx.getMessage(), 10, "zjs : Cache Loading",
						cacheEx);
		}
		// The lock on the shared map lets only one thread rebuild it, and it matches the lock used
		// for the lookup further down. A rebuild happens when either cached value is missing or
		// the map is empty.
		synchronized (ZJS.TreeFunctionList) {
		if (RestFunctionlistTable == null || FunctionList == null || ZJS.TreeFunctionList.size() == 0)
		{
			// The table is cached even when it is null or empty. The map is cleared and refilled
			// only when rows exist, so an empty table leaves the previous map contents in place.
			RestFunctionlistTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION ");
			CCacheManagement.setCacheValue(ChannelContext, "ZFrameAllRestFunctionList", RestFunctionlistTable);
			if (RestFunctionlistTable != null && RestFunctionlistTable.getRowCount() > 0)
			{

				DataConvertor<Sys_REST_Function>
				CRestFunctionConvertorTable = new DataConvertor<>();
				FunctionList = (ArrayList<Sys_REST_Function>)
				CRestFunctionConvertorTable.convert(RestFunctionlistTable, Sys_REST_Function.class);
				CCacheManagement.setCacheValue(ChannelContext, "ZFrameAllRestFunctionListConvert", FunctionList);

				ZJS.TreeFunctionList.clear();

				for (int p = 0; p < FunctionList.size(); p++)
				{
					// The key is BaseUrl followed by FunctionName. The lookup further down builds
					// its key as "/" plus the path segments after the context, then the last
					// segment, so the stored values must follow that shape to be found.
					String MapKey = FunctionList.get(p).BaseUrl +
					FunctionList.get(p).FunctionName;
					Sys_REST_Function NowFunction = FunctionList.get(p);
					// One query per function collects the user groups allowed to call it.
					DataTable RestFunctionUserGroupListAccess = CDataProvider.executeDataTable(" SELECT SYS_USERGROUP_ID FROM SYS_REST_ACCESS WHERE SYS_REST_FUNCTION_ID ="
								+ String.valueOf(NowFunction.Sys_REST_Function_ID));

					if (RestFunctionUserGroupListAccess != null && RestFunctionUserGroupListAccess.getRowCount() >
								0)
					{
						int
						QC = RestFunctionUserGroupListAccess.getRowCount();
						String CodeAcceess = "";
						for (int RFS = 0; RFS < QC; RFS++)
						{
							// Builds a dot-prefixed list, for example ".3.7" for groups 3 and 7.
							// Splitting that on "." gives "", "3" and "7"; the empty first entry
							// is skipped by the trim-length test in the access check.
							CodeAcceess = CodeAcceess + "." + RestFunctionUserGroupListAccess.getDataRow(RFS).getColumnData(0).toString();
						}
						NowFunction.UserGroupAccess = CodeAcceess;
						NowFunction.UserGroupAccessList = CodeAcceess.split("\\.");
					}
					else
					{
						// A function with no group rows gets ".0". UserGroupAccessList is not
						// assigned in this branch, so the JWT access check sees whatever the
						// converted row already held.
						NowFunction.UserGroupAccess = ".0";
					}

					ZJS.TreeFunctionList.put(MapKey,
					NowFunction);
				}
			}
		}
		}

		// When no catalogue could be loaded, the method ends here without writing anything.
		if (FunctionList != null)
		{
			String RequestUrl = s;
			String DomainName = request.getContextPath().replace('/',
			' ').trim().toLowerCase();
			String[] FullAddressSplit = RequestUrl.split("/");
			String PageAddress = FullAddressSplit[FullAddressSplit.length -
			1].toLowerCase().trim();
			boolean AppednData = false;
			String PathAddressInDomain = "/";

			for (int a = 0; a < FullAddressSplit.length - 1; a++)
			{
				if (AppednData)
				{
					PathAddressInDomain += FullAddressSplit[a].trim().toLowerCase() + "/";
				}
				if ((DomainName.length() == 0) ? (a == 2) : FullAddressSplit[a].toLowerCase().equals(DomainName))
					AppednData = true;
			}

			String FullAddressInMap = PathAddressInDomain + PageAddress;
			Sys_REST_Function ActiveFnr;
			// Same lock as the rebuild, so a lookup never runs while another thread is clearing
			// and refilling the map.
			synchronized (ZJS.TreeFunctionList) {
				ActiveFnr = ZJS.TreeFunctionList.get(FullAddressInMap);
			}

			if (ActiveFnr != null)
			{

				if (ActiveFnr.Http_Sucess_Code != null)
					if (ActiveFnr.Http_Sucess_Code != 0)
						Http_Success_Message = ActiveFnr.Http_Sucess_Code;
				if (ActiveFnr.Http_Error_Code != null)
					if (ActiveFnr.Http_Error_Code != 0)
						Http_Internal_error = ActiveFnr.Http_Error_Code;

				// With OTP on and the function flagged, the stored token is read, defaulting to
				// "0000". A new UUID then replaces it and is sent back in the server header, so
				// each flagged call consumes the old value. The client value comes from its header
				// first. This rotation happens before the verb and access checks, so a call
				// rejected by them still replaces the stored token.
				if (ApplicationInformation.ZFrameOTP != 0 && ActiveFnr.OTTAction)
				{
					OTPValidation = false;
					try
					{

						OldValidOTP = TokenManager.getTokenValue(ChannelContext, "ZFONETIMEPASSWORD").toString();
					}
					catch (Exception e)
					{}
					if (OldValidOTP == null || OldValidOTP.equals(""))
					{
						OldValidOTP = "0000";
					}
					NewValidOTP = UUID.randomUUID().toString();
					TokenManager.setTokenValue(ChannelContext, "ZFONETIMEPASSWORD", NewValidOTP);
					response.setHeader(ApplicationInformation.CSRF_TOKEN_NAME_SERVER,NewValidOTP);
					try
					{
						ClientOtpSendValue = request.getHeader(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
					}
					catch (Exception e)
					{}
				}

				Integer Systemid =
				ActiveFnr.Sys_System_ID;
				Integer Function_ID =
				ActiveFnr.Sys_REST_Function_ID;
				String Query = ActiveFnr.Function_Query;

				// A matched path called with a different verb answers 404 rather than 405.
				if (!(ActiveFnr.Call_Method == page_call_method))
				{
					response.sendError(404," HTTP 404, 404 Not Found HTTP Methods");
					LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + " ]REST SERVICE  HTTP 404, 404 Not Found HTTP Methods ",
					100," AsyncListener *zjs " );
					return;
				}

				if (ActiveFnr.Authentication)
				{
					// JWT mode compares the token's "UGL" groups, separated by dots, with the
					// function's group list. Any non-blank equal pair grants access. For example
					// UGL "2.5" against ".3.5" matches on "5". Any exception while reading or
					// splitting, for instance a missing UGL value, ends in 403.
					if (ApplicationInformation.Enable_JWT != 0)
					{
						try
						{
							String UserGroupListID = TokenManager.getTokenValue(ChannelContext, "UGL").toString();
							String[] User_Group_List = UserGroupListID.split("\\.");
							boolean
							Access = false;

							if (User_Group_List != null && ActiveFnr.UserGroupAccessList != null && ActiveFnr.UserGroupAccessList.length > 0 && User_Group_List.length > 0)
							{

								for (int
								Q = 0; Q < User_Group_List.length; Q++)
								{

									for (int VQ = 0; VQ < ActiveFnr.UserGroupAccessList.length; VQ++)
									{
										if (ActiveFnr.UserGroupAccessList[VQ].trim().length() > 0 &&
										ActiveFnr.UserGroupAccessList[VQ].equals(User_Group_List[Q]) && User_Group_List[Q].trim().length() > 0)
										{
											Access = true;
											break;
										}
									}
									if (Access)
									{
										break;
									}
								}

							}

							if (!Access)
							{
								response.sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses ");
								LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZJS) " + ActiveFnr.FunctionName,
								100);
								return;
							}
						}
						catch (Exception exx)
						{
							response.sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses ");
							LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZJS) " + ActiveFnr.FunctionName,
							100);
							return;
						}
					}
					else
					{
						// Session mode needs a non-zero USER_ID token. A missing or unparsable
						// value stays 0 and gets 403.
						long UserID = 0;
						try
						{
							UserID = Long.valueOf(TokenManager.getTokenValue(ChannelContext, "USER_ID").toString());
						}
						catch (Exception e)
						{}

						if (UserID == 0)
						{
							response.sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses ");
							return;
						}
						String RestFunctionActionList = "";
						try
						{
							// The list of permitted function IDs is kept in the token. When
							// reading it throws, it is rebuilt from the database and stored back,
							// so later calls skip the query.
							RestFunctionActionList = TokenManager.getTokenValue(ChannelContext, "ZF_RESTFUNCTIONACC").toString();
						}
						catch (Exception exxxx)
						{
							DataTable Table_List_Function_Access = CDataProvider.executeDataTable("SELECT "
										+ "distinct RA.SYS_REST_FUNCTION_ID , UGL.SYS_USER_ID "
										+ "FROM "
										+ "SYS_REST_ACCESS RA INNER JOIN SYS_USERGROUPLIST UGL  ON  RA.SYS_USERGROUP_ID = UGL.SYS_USERGROUP_ID  WHERE  UGL.SYS_USER_ID = "
										+ String.valueOf(UserID) + " order by RA.SYS_REST_FUNCTION_ID");
							if (Table_List_Function_Access != null)
							{
								StringBuilder Sb = new StringBuilder();
								// Each ID is wrapped in its own dots, for example ".0..4..12." for
								// functions 4 and 12. The later contains check on ".12." therefore
								// cannot match inside ".112.". If the query returns null, the list
								// stays "" and every call is refused.
								Sb.append(".0.");
								for (int qq = 0; qq < Table_List_Function_Access.getRowCount(); qq++)
								{
									Sb.append("." + Table_List_Function_Access.getDataRow(qq).getColumnData(0).toString().trim() + ".");
								}
								String VV = Sb.toString();
								TokenManager.setTokenValue(ChannelContext, "ZF_RESTFUNCTIONACC",VV);
								RestFunctionActionList = VV;
							}
						}

						String FunctionTag = "." + String.valueOf(Function_ID).trim() + ".";
						if (!RestFunctionActionList.contains(FunctionTag))
						{
							response.sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses ");
							LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + "]ZFrame Prevent Access To Rest Function (ZJS) " + ActiveFnr.FunctionName,
							100);
							return;
						}

					}
				}
				DataTable ParameterTable = null;
				// The parameter definitions are cached per function under a key that ends in the
				// function ID, for example "ZFrameRestFunctionParam12". A null result is not
				// cached, so it is queried again on the next call.
				String FunctionParamCacheName = "ZFrameRestFunctionParam" + String.valueOf(Function_ID);
				try
				{
					ParameterTable = (DataTable)
					CCacheManagement.getCacheData(ChannelContext,FunctionParamCacheName);
				}
				catch (Exception e)
				{}

				if (ParameterTable == null)
				{
					ParameterTable = CDataProvider.executeDataTable(" SELECT * FROM SYS_REST_FUNCTION_PARAM WHERE SYS_REST_FUNCTION_ID = "
								+ String.valueOf(Function_ID));
					if (ParameterTable != null)
					{
						CCacheManagement.setCacheValue(ChannelContext,FunctionParamCacheName,ParameterTable);
					}

				}
				// For GET with OTP on, the client token may also arrive as a query parameter when
				// the header was empty. This applies whether or not the function is flagged, and
				// the value falls back to "0000".
				if (ApplicationInformation.ZFrameOTP != 0 && ActiveFnr.Call_Method == 1)
					if (ClientOtpSendValue == null || ClientOtpSendValue.equals(""))
					{
						try
						{

							ClientOtpSendValue = request.getParameter(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);
						}
						catch (Exception e)
						{}
						if (ClientOtpSendValue == null || ClientOtpSendValue.equals(""))
						{
							ClientOtpSendValue = "0000";
						}
					}

				ArrayList<Sys_REST_Function_Param> ParameterList = null;
				if (ParameterTable != null && ParameterTable.getRowCount() > 0)
				{

					DataConvertor<Sys_REST_Function_Param>
					CRestFunctionParameterConvertorTable = new DataConvertor<>();
					ParameterList = (ArrayList<Sys_REST_Function_Param>)
					CRestFunctionParameterConvertorTable.convert(ParameterTable, Sys_REST_Function_Param.class);
					// GET values come from query parameters named by the definition's name,
					// lowercased and trimmed. A parameter that is absent stays null and is caught
					// by the NotNull check below.
					if (ActiveFnr.Call_Method == 1)
					{
						if (ParameterList != null)
						{
							for (int c = 0; c < ParameterList.size(); c++)
							{

								try
								{

									ParameterList.get(c).ObjectValue = (String)
									request.getParameter(ParameterList.get(c).ParamName.toLowerCase().trim());
								}
								catch (Exception ex)
								{
									LIB_ASPECT.zPrintD(ViewMode.Warning,
									"[" + ChannelContext.IPAddress + " ] Parameter Value In Get Mode Is Not Exist ZJS ParamName :"
												+ ParameterList.get(c).ParamName.toLowerCase().trim(),100,ex);
								}
							}
						}
					}
					else
					{

						try
						{

							// The other verbs read a JSON object body. Objects.toString turns
							// numbers and booleans into text and keeps absent keys null. A parse
							// error is logged and leaves the values null. A body that parses to
							// something other than an object fails the cast, and that exception
							// leaves processRequest for the caller's catch.
							String Data = ChannelContext.getRequestData();
							if (Data == null)
							{
								Data = "";
							}

							if (Data.length() > 0)
							{
								LIB_ASPECT.zPrintD(ViewMode.Information,Data,50,"REST_API body ");
								Object obj = new JSONParser().parse(Data);
								jo = (JSONObject) obj;
								for (int c = 0; c < ParameterList.size(); c++)
								{
									try
									{
										ParameterList.get(c).ObjectValue = Objects.toString(
										jo.get(ParameterList.get(c).ParamName.toLowerCase().trim()), null);
									}
									catch (Exception ex)
									{
										LIB_ASPECT.zPrintD(ViewMode.Error,
										"[" + ChannelContext.IPAddress + " ] Error In Parse Json Data ZJS ParamName :" + ParameterList.get(c).ParamName.toLowerCase().trim() + "   " + ex.getMessage(),100,ex);
									}
								}

								// For flagged non-GET calls that sent no token header, the token
								// may be a field in the JSON body.
								if (ApplicationInformation.ZFrameOTP != 0 && ActiveFnr.OTTAction && (ClientOtpSendValue == null || ClientOtpSendValue.equals("")))
								{
									try
									{
										ClientOtpSendValue = (String)
										jo.get(ApplicationInformation.CSRF_TOKEN_NAME_CLENT);

									}
									catch (Exception exx)
									{
										LIB_ASPECT.zPrintD(ViewMode.Error, " Get OTT Action Erorr In Parse Data " + exx.getMessage(),100,exx);
									}
								}
							}
						}
						catch (ParseException ex)
						{
							LIB_ASPECT.zPrintD(ViewMode.Error,"Error In Parse Json Data ZJS 2" + ex.getMessage(),100,ex);

						}

					}
				}

				// A parameter marked NotNull must be non-blank, otherwise the request fails with
				// the function's error code (500 by default). Blank optional values skip type
				// checking entirely.
				if (ParameterList != null)
				{
					for (int p = 0; p < ParameterList.size(); p++)
					{
						// for Must Data Input Value Is Null
						if (ParameterList.get(p).NotNull > 0)
							if (ParameterList.get(p).ObjectValue == null || ParameterList.get(p).ObjectValue.trim().length() == 0)
							{
								response.sendError(Http_Internal_error," Error In Input Parameter Validation Data Is Null  ");
								ActiveFnr.statistics_countdefaultoutput++;
								LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + "] Parameter Validation Error (Null Parameter)  Function "
											+ ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName +
								", Type:" + ParameterList.get(p).DataType,100);
								return;
							}
						// String Data Is Accept No Data - Numeric , Time , DateTime Contect Data Validation
						if (ParameterList.get(p).ObjectValue != null && ParameterList.get(p).ObjectValue.trim().length() > 0)
						{
							String ShortTypeValue = ParameterList.get(p).DataType.toLowerCase().trim();
							// Any DataType whose lowercase name contains none of str, bln, tis,
							// tim or dat is treated as numeric and must parse as a Double. For
							// example type "int" with value "12a" gets 400, while a date type
							// accepts any text.
							if (!ShortTypeValue.contains("str") && !ShortTypeValue.contains("bln") && !ShortTypeValue.contains("tis") && !ShortTypeValue.contains("tim") &&
										!ShortTypeValue.contains("dat"))
							{
								try
								{
									ParameterList.get(p).DoubleObjectValue = Double.valueOf(ParameterList.get(p).ObjectValue.trim());
								}
								catch (Exception ex)
								{
									response.sendError(400," Error In Input Parameter Validation Data Type  ");
									LIB_ASPECT.zPrintD(ViewMode.Error,"[" + ChannelContext.IPAddress + "] Parameter Validation Error (Type Parameter Numeric)  Function "
												+ ActiveFnr.FunctionName + " => ParamName:" + ParameterList.get(p).ParamName +", Type:" + ParameterList.get(p).DataType
												+ " Value:" + ParameterList.get(p).ObjectValue,100);
									ActiveFnr.statistics_countdefaultoutput++;
									return;
								}
							}
						}
					}
				}

				// Parameters are passed on as raw strings in the order of the definitions, which
				// the execution calls below receive as Paramlist.
				ArrayList<Dictionary>              Paramlist = new ArrayList<>();
				if (ParameterList != null)
				{
					for (int c = 0; c < ParameterList.size(); c++)
					{
						Dictionary mnDic = new Dictionary();
						mnDic.Name = ParameterList.get(c).ParamName;
						mnDic.Value = ParameterList.get(c).ObjectValue;
						Paramlist.add(mnDic);
					}
				}

				// OTT Validation

				if (ApplicationInformation.ZFrameOTP != 0)
				{
					// Worked case: with no stored token and no client value, both sides are
					// "0000", so validation passes, unless the function needs authentication,
					// where "0000" is refused. For functions not flagged, OldValidOTP stays "" and
					// cannot equal the defaulted client value, so OTPValidation keeps its initial
					// true.
					if (ClientOtpSendValue == null || ClientOtpSendValue.equals(""))
					{
						ClientOtpSendValue = "0000";
					}

					if (OldValidOTP.equals(ClientOtpSendValue))
					{
						OTPValidation = true;
						if (ActiveFnr.Authentication && ClientOtpSendValue.equals("0000"))
						{
							OTPValidation = false;
						}
					}

					if (!OTPValidation)
					{
						if (  ActiveFnr.OTTAction )
						{
							response.sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses OTT Validation ");
							LIB_ASPECT.zPrintD(ViewMode.Error,"["
										+ ChannelContext.IPAddress + " ]ZFrame Prevent Access To Rest Function OTT Validation (ZJS) " + ActiveFnr.FunctionName,
							100);
							return;
						}
						LIB_ASPECT.zPrintD(ViewMode.Warning,"["
						+ ChannelContext.IPAddress + " ]!ZFrame Don't Prevent Access To Rest Function OTT Validation (ZJS) " + ActiveFnr.FunctionName,
						100);
					}
				}

				// Records which function this session is calling for the diagnostic viewer. Any
				// failure is ignored, so diagnostics never block the call.
				try
				{
					String SessionId = TokenManager.getTokenID(ChannelContext);
					DiagnosticViewer.updateSessionInformatiOnRestfunction(SessionId,
					ActiveFnr.BaseUrl,
					ActiveFnr.FunctionName,
					getCallMethodName(ActiveFnr.Call_Method) + " JSON ",
					String.valueOf(ActiveFnr.Sys_REST_Function_ID),
					String.valueOf(ActiveFnr.Function_RuleID));
				}
				catch (Exception e)
				{}

				// Counted before execution, so calls that fail below are included in the execution
				// count as well as in the error count.
				ActiveFnr.statistics_excutioncount++;
				if (ActiveFnr.Function_RuleID != 0)
				{
					// A function with a rule ID is handled entirely by the rule manager, which
					// receives the parsed JSON body (null for GET or an empty body) and the OTP
					// result. This method writes nothing further for it.
					RestRuleManagement CRuleManagement = new RestRuleManagement();
					CRuleManagement.doActionOnFormEvent(
					ActiveFnr.Function_RuleID,ActiveFnr,
					ChannelContext,Paramlist,OTPValidation,jo);
					processEndTimeNowRestFunction(StartRequest,
					ActiveFnr);
					ChannelContext.showLogTokenData();
					return;
				}
				else
				{
					// The executor is bound to the function's system ID and to the request
					// context.
					Manipulation Excuter = new Manipulation();
					Excuter.SystemID = Systemid;
					Excuter.WebPage = ChannelContext;
					if (ActiveFnr.Function_Query != null && ActiveFnr.Function_Query.trim().length() != 0)
					{
						// A non-zero model ID picks the execution style explicitly. Models 1 and 4
						// return rows as JSON, 2 and 3 execute and write a success text, and 5 and
						// 6 run the query with its first five characters removed. A case that
						// breaks, for example model 1 with zero rows, reaches the return after the
						// switch with no body written.
						if (ActiveFnr.Sys_Execute_Model_ID != null && ActiveFnr.Sys_Execute_Model_ID != 0)
						{
							switch (ActiveFnr.Sys_Execute_Model_ID)
							{
								case 1:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model DataTable 1 ",100, "  zfapi  ");
									DataTable                    ResultTable          = Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query,
												Paramlist);
									if (ResultTable != null)
									{
										if (ResultTable.getRowCount() > 0)
										{
											JsonHandler                  CJson  = new JsonHandler();
											String                       Result = CJson.convertDataTableToJson(ResultTable);
											response.setStatus(Http_Success_Message);
											response.getWriter().write(Result);
											response.getWriter().flush();
											processEndTimeNowRestFunction(StartRequest,ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}
									else
									{
										// The query failed: answered as a failed procedure is, below.
										response.sendError(Http_Internal_error, (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0) ? " Execute Rest Api Error  " : ActiveFnr.error_output.trim());
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									break;
								case 2:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model Procedure 2 ",100, "  zfapi  ");
									// On success the function's default_output is written, or else
									// the application's insert/update success text. On failure its
									// error_output is used, or else a fixed message, with the
									// function's error code.
									boolean Exc = Excuter.executeByDictionery(ActiveFnr.Function_Query,
									Paramlist);
									if (Exc)
									{
										String H = "";
										if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
											H = ActiveFnr.default_output;
										else
											H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;
										response.setStatus(Http_Success_Message);
										response.getWriter().write(H);
										response.getWriter().flush();
										processEndTimeNowRestFunction(StartRequest,
										ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)
										{
											response.sendError(Http_Internal_error," Execute Rest Api Error  ");
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
										else
										{
											String H = ActiveFnr.error_output.trim();
											response.sendError(Http_Internal_error,H);
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}

								case 3:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model ExecuteOnly 3 ",100, "  zfapi  ");
									boolean Exc3 = Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
									if (Exc3)
									{
										String H = "";

										if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
											H = ActiveFnr.default_output;
										else
											H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;
										response.setStatus(Http_Success_Message);
										response.getWriter().write(H);
										response.getWriter().flush();
										processEndTimeNowRestFunction(StartRequest,
										ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)
										{
											response.sendError(Http_Internal_error," Execute Rest Api Error  ");
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
										else
										{
											String H = ActiveFnr.error_output.trim();
											response.sendError(Http_Internal_error,H);
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}

								case 4:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model  REST Proxy 4 ",100, "  zfapi  ");
									// Unlike model 1, a null result here is not treated as an
									// error; it falls through to the return after the switch with
									// no body.
									DataTable                    ResultTableRestProxy   = Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query,
												Paramlist);
									if (ResultTableRestProxy != null)
									{
										if (ResultTableRestProxy.getRowCount() > 0)
										{
											JsonHandler                  CJson  = new JsonHandler();
											String                       Result = CJson.convertDataTableToJson(ResultTableRestProxy);
											response.setStatus(Http_Success_Message);
											response.getWriter().write(Result);
											response.getWriter().flush();
											processEndTimeNowRestFunction(StartRequest,ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}
									break;

								case 5:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model  PLSQL 5 ",100, "  zfapi  ");
									// The first five characters of the trimmed query are dropped,
									// so a query stored as "plsqlX" passes "X". A null result
									// counts as an error only when the executor recorded an
									// exception.
									DataTable ResultTablePLSQL = Excuter.executePLSQLDataTableByDictionery(ActiveFnr.Function_Query.trim().substring(5),
												Paramlist);
									if (ResultTablePLSQL == null && Excuter.ClassExption != null)
									{
										if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)

										{
											response.sendError(Http_Internal_error," Execute Rest Api Error  ");
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
										else
										{
											String H = ActiveFnr.error_output.trim();
											response.sendError(Http_Internal_error,H);
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}
									if (ResultTablePLSQL != null)
									{
										if (ResultTablePLSQL.getRowCount() > 0)
										{
											JsonHandler CJson = new JsonHandler();
											String      Result = CJson.convertDataTableToJson(ResultTablePLSQL);
											response.setStatus(Http_Success_Message);
											response.getWriter().write(Result);
											response.getWriter().flush();
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}
									break;

								case 6:
									LIB_ASPECT.zPrintD(ViewMode.Default, " Execute Service Model  Procedure In/Out Parameter  6 ",100, "  zfapi  ");
									// Same flow as model 5, but through the in/out parameter
									// executor.
									DataTable ResultTablePLSQLInOutParamFormat = Excuter.executePLSQLDataTableByDictioneryInOutParam(ActiveFnr.Function_Query.trim().substring(5),
												Paramlist);
									if (ResultTablePLSQLInOutParamFormat == null && Excuter.ClassExption != null)
									{
										if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)

										{
											response.sendError(Http_Internal_error," Execute Rest Api Error  ");
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
										else
										{
											String H = ActiveFnr.error_output.trim();
											response.sendError(Http_Internal_error,H);
											ActiveFnr.statistics_errorcount++;
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;
										}
									}
									if (ResultTablePLSQLInOutParamFormat != null)
									{
										if (ResultTablePLSQLInOutParamFormat.getRowCount() > 0)
										{
											JsonHandler CJson = new JsonHandler();
											String      Result = CJson.convertDataTableToJson(ResultTablePLSQLInOutParamFormat);
											response.setStatus(Http_Success_Message);
											response.getWriter().write(Result);
											response.getWriter().flush();
											processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
											ChannelContext.showLogTokenData();
											return;

										}
									}
									break;
							}
							return;
						}

						// Without a model ID, the first five lowercase characters choose the path:
						// "plsql" runs the PL/SQL executor and "ppsql" runs the in/out variant.
						// For these two, an empty result or a null result without a recorded
						// exception still answers with success and the default output.
						if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0,5).equals("plsql") || ActiveFnr.Function_Query.toLowerCase().trim().substring(0,5).equals("ppsql"))
						{
							if (ActiveFnr.Function_Query.toLowerCase().trim().substring(0,5).equals("plsql"))
							{
								DataTable ResultTablePLSQL = Excuter.executePLSQLDataTableByDictionery(ActiveFnr.Function_Query.trim().substring(5),
											Paramlist);
								if (ResultTablePLSQL == null && Excuter.ClassExption != null)
								{
									if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)

									{
										response.sendError(Http_Internal_error," Execute Rest Api Error  ");
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										String H = ActiveFnr.error_output.trim();
										response.sendError(Http_Internal_error,H);
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
								}
								if (ResultTablePLSQL != null)
								{
									if (ResultTablePLSQL.getRowCount() > 0)
									{
										JsonHandler CJson = new JsonHandler();
										String      Result = CJson.convertDataTableToJson(ResultTablePLSQL);
										response.setStatus(Http_Success_Message);
										response.getWriter().write(Result);
										response.getWriter().flush();
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}

									// Zero rows is not an error. The function's default_output, or
									// the application's general success text, is written with the
									// success code and counted as a default output.
									String H = "";
									if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
										H = ActiveFnr.default_output;
									else
										H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
									ActiveFnr.statistics_countdefaultoutput++;
									response.setStatus(Http_Success_Message);
									response.getWriter().write(H);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest,ActiveFnr);
									ChannelContext.showLogTokenData();
									return;
								}
								else
								{
									String H = "";
									if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
										H = ActiveFnr.default_output;
									else
										H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;

									ActiveFnr.statistics_countdefaultoutput++;
									response.setStatus(Http_Success_Message);
									response.getWriter().write(H);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest,ActiveFnr);
									ChannelContext.showLogTokenData();
									return;
								}
							}
							else
							{

								DataTable ResultTablePLSQLInOutParam = Excuter.executePLSQLDataTableByDictioneryInOutParam(ActiveFnr.Function_Query.trim().substring(5),
											Paramlist);

								if (ResultTablePLSQLInOutParam == null && Excuter.ClassExption != null)
								{
									if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)

									{
										response.sendError(Http_Internal_error," Execute Rest Api Error  ");
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										String H = ActiveFnr.error_output.trim();
										response.sendError(Http_Internal_error,H);
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
								}
								if (ResultTablePLSQLInOutParam != null)
								{
									if (ResultTablePLSQLInOutParam.getRowCount() > 0)
									{
										JsonHandler CJson = new JsonHandler();
										String      Result = CJson.convertDataTableToJson(ResultTablePLSQLInOutParam);
										response.setStatus(Http_Success_Message);
										response.getWriter().write(Result);
										response.getWriter().flush();
										processEndTimeNowRestFunction(StartRequest,
															ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									String H = "";
									if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
										H = ActiveFnr.default_output;
									else
										H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;

									ActiveFnr.statistics_countdefaultoutput++;
									response.setStatus(Http_Success_Message);
									response.getWriter().write(H);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest,ActiveFnr);
									ChannelContext.showLogTokenData();
									return;
								}
								else
								{
									String H = "";
									if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
										H = ActiveFnr.default_output;
									else
										H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;

									ActiveFnr.statistics_countdefaultoutput++;
									response.setStatus(Http_Success_Message);
									response.getWriter().write(H);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest,ActiveFnr);
									ChannelContext.showLogTokenData();
									return;
								}
							}
						}
						else
						{
							// The check is a plain substring match on the lowercased query. A
							// statement containing "update " or "insert " anywhere is run as a
							// command that returns success or failure. Any other statement runs as
							// a query that returns rows.
							if (ActiveFnr.Function_Query.toLowerCase().contains("update ") || ActiveFnr.Function_Query.toLowerCase().contains("insert "))
							{
								boolean Exc = Excuter.executeByDictionery(ActiveFnr.Function_Query, Paramlist);
								if (Exc)
								{
									String H = "";
									if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
										H = ActiveFnr.default_output;
									else
										H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT_INSERT_UPDATE;
									response.setStatus(Http_Success_Message);
									response.getWriter().write(H);
									response.getWriter().flush();
									processEndTimeNowRestFunction(StartRequest,
														ActiveFnr);
									ChannelContext.showLogTokenData();
									return;
								}
								else
								{
									if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)
									{
										response.sendError(Http_Internal_error," Execute Rest Api Error  ");
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										String H = ActiveFnr.error_output.trim();
										response.sendError(Http_Internal_error,H);
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
								}
							}
							else
							{
								// Rows become JSON. A null result with a recorded exception is an
								// error. An empty result, or a null one without an exception,
								// falls through to the default success text.
								DataTable ResultTable = Excuter.executeDataTableByDictionery(ActiveFnr.Function_Query,Paramlist);
								if (ResultTable != null)
								{
									if (ResultTable.getRowCount() > 0)
									{
										JsonHandler                  CJson    = new JsonHandler();
										String                       Result   = CJson.convertDataTableToJson(ResultTable);
										response.setStatus(Http_Success_Message);
										response.getWriter().write(Result);
										response.getWriter().flush();
										processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}

								}
								else if (Excuter.ClassExption != null)
								{
									if (ActiveFnr.error_output == null || ActiveFnr.error_output.trim().length() == 0)
									{
										response.sendError(Http_Internal_error," Execute Rest Api Error  ");
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
									else
									{
										String H = ActiveFnr.error_output.trim();
										response.sendError(Http_Internal_error,H);
										ActiveFnr.statistics_errorcount++;
										processEndTimeNowRestFunction(StartRequest,
																ActiveFnr);
										ChannelContext.showLogTokenData();
										return;
									}
								}
								String H = "";
								if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
									H = ActiveFnr.default_output;
								else
									H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
								response.setStatus(Http_Success_Message);
								response.getWriter().write(H);
								response.getWriter().flush();
								processEndTimeNowRestFunction(StartRequest,
														ActiveFnr);
								ChannelContext.showLogTokenData();
								return;
							}
						}
					}
					else
					{
						// A function with no stored query answers with its default output, or the
						// application's success text, without touching the database.
						String H = "";
						if (ActiveFnr.default_output != null && ActiveFnr.default_output.trim().length() != 0)
							H = ActiveFnr.default_output;
						else
							H = ApplicationInformation.REST_EXECUTE_SUCCESS_OUTPUT;
						ActiveFnr.statistics_countdefaultoutput++;
						response.setStatus(Http_Success_Message);
						response.getWriter().write(H);
						response.getWriter().flush();
						processEndTimeNowRestFunction(StartRequest,
												ActiveFnr);
						ChannelContext.showLogTokenData();
						return;
					}
				}
			}
			else
			{
				// A path that matches no catalogue entry gets 404.
				response.sendError(404," HTTP 404, 404 Not Found ");
			}
		}
	}

	// Finds rules in RestRuleManagement.RuleList whose RuleID matches and makes a new object of
	// that entry's class by reflection. It fills in the request data, marked as a non-WebSocket
	// call, then runs checkVulnerability. Only when Securitycheck is true does manageAction run;
	// otherwise the client gets 403. It returns after the first entry it could instantiate. A
	// reflection failure is logged and the search moves on to later entries.
	private void doActionOnFormEvent(int RuleID,
	ZWebPage Page,
	ArrayList<Dictionary> P,
	boolean OTPValidation,
	JSONObject jo,
	String rawMessage)
	{
		for (int a = 0; a < RestRuleManagement.RuleList.size(); a++)
		{
			if ((RestRuleManagement.RuleList.get(a).RuleID == RuleID))
			{
				try
				{
					BaseRestServiceAction myInstance = (BaseRestServiceAction)
					RestRuleManagement.RuleList.get(a).getClass().newInstance();

					myInstance.ChannelContext = Page;
					myInstance.RuleID = RuleID;
					myInstance.Paramlist = P;
					myInstance.OTPValidation = OTPValidation;
					myInstance.WebSocketCall = false;
					myInstance.RawMessage = rawMessage;
					myInstance.JsonObject = jo ;

					myInstance.checkVulnerability();
					if (myInstance.Securitycheck)
					{
						myInstance.manageAction();
						return;
					}
					else
					{
						try
						{
							Page.getHttpServletResponse().sendError(403," 403 Forbidden vs 401 Unauthorized HTTP responses ZFrame SQL Injection Attack Rule Statement   ");
						}
						catch (IOException ioEx)
						{
							Logger.getLogger(RestRuleManagement.class.getName()).log(Level.SEVERE,null,ioEx);
						}
						return;
					}

				}
				catch (IllegalAccessException | InstantiationException reflectionEx)
				{
					Logger.getLogger(RestRuleManagement.class.getName()).log(Level.SEVERE,null,reflectionEx);
				}
			}
		}

	}

	@Override
	protected void doGet(final
	HttpServletRequest request, final HttpServletResponse
	response) throws ServletException, IOException
	{
		// The request is detached from the container thread. ServiceTimeOut bounds it, and the
		// listener below only logs events; none of them writes a response.
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener()
		{

			@Override
			public void onTimeout(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Get ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onStartAsync(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Get ", 100," AsyncListener zfapi   ");
			}

			@Override
			public void onError(AsyncEvent event) throws IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Error,
				"onError... Get ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onComplete(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Get ", 100," AsyncListener  zfapi  ");
			}
		});

		// The work runs through asyncContext.start. complete() sits after the try/catch, so it
		// runs even when processRequest throws.
		asyncContext.start(new Runnable()
		{
			@Override
			public void run()
			{
				// A random UUID plus the session's USER_ID makes each worker thread name unique in
				// logs.
				Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString()
					+ "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				// The timing below runs only when the cache is off. It adds an HTML table row to
				// Debuging.DebugList under a random key, coloured by getHtmlColorFromMilisecond.
				if (!CacheManagement.CacheUsing)
				{
					T1 = ZJS.getCurrentTimeStamp();
				}

				try
				{
					HttpServletRequest  Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String              PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(ViewMode.Default, "Start Request  :" +
					PageAddress , 100," AsyncSupported Request Get  ");
					
					// The CORS headers are set before processRequest, which then adds its own
					// content-type, "XFunction" and any configured headers.
					Aresponse.setContentType("application/json;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin","*");
					Aresponse.setHeader("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers","x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age","1728000");
					// Code 1 makes processRequest accept only functions stored with Call_Method 1.
					ZFAPI.this.processRequest(Arequest, Aresponse,1);
					if (!CacheManagement.CacheUsing)
					{
						T2 = ZJS.getCurrentTimeStamp();
						long Def = ZJS.differenceTime(T1,
						T2);
						String Code = UUID.randomUUID().
									toString();
						Debuging.DebugList.put(Code,
						"<tr>" +
						" <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" +
						T2 + "</span></td>" +
						"<td style=\"background-color:" + ZJS.getHtmlColorFromMilisecond(
									Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" +
						Def + "]:milliseconds Execute " + PageAddress +
						"</span></td></tr>");
					}
				}
				catch (Exception
				requestEx)
				{
					LIB_ASPECT.zPrintD(ViewMode.Error,"Error :" + requestEx.getMessage() + " :" + request.getRequestURI().toLowerCase(),
					100," AsyncSupported Request Get *ZJS ", requestEx);
				}
				asyncContext.complete();
			}
		});

	}

	// getSession() creates a session when none exists. A missing USER_ID attribute makes toString
	// throw, and "0" is returned.
	public String getUserID(HttpServletRequest request)
	{
		try
		{
			return request.getSession().getAttribute("USER_ID").toString();
		}
		catch (Exception e)
		{
			return "0";
		}
	}

	@Override
	protected void doPost(final HttpServletRequest
	request, final HttpServletResponse response) throws
	ServletException, IOException
	{
		// Same flow as doGet, with code 2 so that only functions stored for POST match. The
		// parameters then come from the JSON body.
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener()
		{

			@Override
			public void onTimeout(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Post ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onStartAsync(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Post ", 100," AsyncListener zfapi   ");
			}

			@Override
			public void onError(AsyncEvent event) throws IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Error,
				"onError... Post ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onComplete(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Post ", 100," AsyncListener  zfapi  ");
			}
		});

		asyncContext.start(new Runnable()
		{
			@Override
			public void run()
			{
				Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString()
					+ "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
				{
					T1 = ZJS.getCurrentTimeStamp();
				}

				try
				{
					HttpServletRequest  Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String              PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(ViewMode.Default,"Start Request  :" + PageAddress , 100," AsyncSupported Request Get  ");
				
					Aresponse.setContentType("application/json;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin","*");
					Aresponse.setHeader("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers","x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age","1728000");
					// Code 2 selects the POST functions in processRequest.
					ZFAPI.this.processRequest(Arequest, Aresponse,2);
					if (!CacheManagement.CacheUsing)
					{
						T2 = ZJS.getCurrentTimeStamp();
						long Def = ZJS.differenceTime(T1,
						T2);
						String Code = UUID.randomUUID().
									toString();
						Debuging.DebugList.put(Code,
						"<tr>" +
						" <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" +
						T2 + "</span></td>" +
						"<td style=\"background-color:" + ZJS.getHtmlColorFromMilisecond(
									Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" +
						Def + "]:milliseconds Execute " + PageAddress +
						"</span></td></tr>");
					}
				}
				catch (Exception
				requestEx)
				{
					LIB_ASPECT.zPrintD(ViewMode.Error,"Error :" + requestEx.getMessage() + " :" + request.getRequestURI().toLowerCase(),
					100," AsyncSupported Request POST *ZJS ", requestEx);
				}
				asyncContext.complete();
			}
		});

	}

	@Override
	protected void doPut(final HttpServletRequest
	request, final HttpServletResponse response) throws
	ServletException, IOException
	{
		// Same flow as doGet, with code 3 for PUT functions; the parameters come from the JSON
		// body.
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener()
		{

			@Override
			public void onTimeout(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Put ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onStartAsync(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Put ", 100," AsyncListener zfapi   ");
			}

			@Override
			public void onError(AsyncEvent event) throws IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Error,
				"onError... Put ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onComplete(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Put ", 100," AsyncListener  zfapi  ");
			}
		});

		asyncContext.start(new Runnable()
		{
			@Override
			public void run()
			{
				Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString()
					+ "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
				{
					T1 = ZJS.getCurrentTimeStamp();
				}

				try
				{
					HttpServletRequest  Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String              PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(ViewMode.Default,"Start Request  :" + PageAddress , 100," AsyncSupported Request Get  ");
					
					Aresponse.setContentType("application/json;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin","*");
					Aresponse.setHeader("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers","x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age","1728000");
					// Code 3 selects the PUT functions.
					ZFAPI.this.processRequest(Arequest, Aresponse,3);
					if (!CacheManagement.CacheUsing)
					{
						T2 = ZJS.getCurrentTimeStamp();
						long Def = ZJS.differenceTime(T1,
						T2);
						String Code = UUID.randomUUID().
									toString();
						Debuging.DebugList.put(Code,
						"<tr>" +
						" <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" +
						T2 + "</span></td>" +
						"<td style=\"background-color:" + ZJS.getHtmlColorFromMilisecond(
									Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" +
						Def + "]:milliseconds Execute " + PageAddress +
						"</span></td></tr>");
					}
				}
				catch (Exception
				requestEx)
				{
					LIB_ASPECT.zPrintD(ViewMode.Error,"Error :" + requestEx.getMessage() + " :" + request.getRequestURI().toLowerCase(),
					100," AsyncSupported Request PUT *ZJS ", requestEx);
				}
				asyncContext.complete();
			}
		});

	}

	@Override
	protected void doDelete(final HttpServletRequest
	request, final HttpServletResponse response) throws
	ServletException, IOException
	{
		// Same flow as doGet, with code 5 for DELETE functions. Code 4 is never passed by any
		// handler here.
		final AsyncContext asyncContext = request.startAsync();
		asyncContext.setTimeout(ApplicationInformation.ServiceTimeOut);
		asyncContext.addListener(new AsyncListener()
		{

			@Override
			public void onTimeout(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "  onTimeout... Delete ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onStartAsync(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onStartAsync... Delete ", 100," AsyncListener zfapi   ");
			}

			@Override
			public void onError(AsyncEvent event) throws IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Error,
				"onError... Delete ", 100," AsyncListener zfapi  ");

			}

			@Override
			public void onComplete(AsyncEvent event) throws
			IOException
			{
				LIB_ASPECT.zPrintD(ViewMode.Default, "onComplete... Delete ", 100," AsyncListener  zfapi  ");
			}
		});

		asyncContext.start(new Runnable()
		{
			@Override
			public void run()
			{
				Thread.currentThread().setName("ZF_THREAD_CHAIN_" + UUID.randomUUID().toString()
					+ "_U_" + getUserID(request));
				String T1 = "";
				String T2 = "";
				if (!CacheManagement.CacheUsing)
				{
					T1 = ZJS.getCurrentTimeStamp();
				}

				try
				{
					HttpServletRequest  Arequest = (HttpServletRequest) asyncContext.getRequest();
					HttpServletResponse Aresponse = (HttpServletResponse) asyncContext.getResponse();
					String              PageAddress = Arequest.getRequestURI();
					LIB_ASPECT.zPrintD(ViewMode.Default,"Start Request  :" + PageAddress , 100," AsyncSupported Request Get  ");
					
					Aresponse.setContentType("application/json;charset=UTF-8");
					Arequest.setCharacterEncoding("UTF-8");
					Aresponse.setCharacterEncoding("UTF-8");
					Aresponse.setHeader("Access-Control-Allow-Origin","*");
					Aresponse.setHeader("Access-Control-Allow-Methods","POST, GET, OPTIONS, PUT, DELETE, HEAD");
					Aresponse.setHeader("Access-Control-Allow-Headers","x-requested-with,X-PINGOTHER ,Content-Type, origin, authorization, accept, client-security-token");
					Aresponse.setHeader("Access-Control-Max-Age","1728000");
					// Code 5 selects the DELETE functions.
					ZFAPI.this.processRequest(Arequest, Aresponse,5);
					if (!CacheManagement.CacheUsing)
					{
						T2 = ZJS.getCurrentTimeStamp();
						long Def = ZJS.differenceTime(T1,
						T2);
						String Code = UUID.randomUUID().
									toString();
						Debuging.DebugList.put(Code,
						"<tr>" +
						" <td style=\"background-color:#ff0;width:300px\"> <span class=\"Title\"  >" +
						T2 + "</span></td>" +
						"<td style=\"background-color:" + ZJS.getHtmlColorFromMilisecond(
									Def) + ";width:90%;\" > <span class=\"Title\"  > Page Load Get [" +
						Def + "]:milliseconds Execute " + PageAddress +
						"</span></td></tr>");
					}
				}
				catch (Exception
				requestEx)
				{
					LIB_ASPECT.zPrintD(ViewMode.Error,"Error :" + requestEx.getMessage() + " :" + request.getRequestURI().toLowerCase(),
					100," AsyncSupported Request DELETE *ZJS ", requestEx);
				}
				asyncContext.complete();
			}
		});

	}

	public String getServletInfo()
	{
		return "ZFrame Application Manager";
	}

	// Millisecond timestamps that differenceTime parses back. A new formatter is made on each call
	// because SimpleDateFormat instances are not thread-safe and request threads run concurrently.
	public static String getCurrentTimeStamp()
	{
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date             now = new Date();
		String           strDate = sdfDate.format(now);
		return strDate;
	}

	// Returns the second time minus the first, in milliseconds. For example "...:00.250" then
	// "...:01.100" gives 850. Either string failing to parse, such as the "" used when timing was
	// skipped, returns 0.
	public static long differenceTime(String DateTime1, String DateTime2)
	{

		SimpleDateFormat
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		long             difference = 0;
		try
		{
			Date date1 = format.
						parse(DateTime1);
			Date date2 = format.
						parse(DateTime2);
			difference = date2.getTime () - date1.getTime();

		}
		catch (java.text.ParseException e)
		{}
		return difference;

	}

	// Maps a duration to a background colour with thresholds of 10, 100, 1,000 and 10,000 ms. For
	// example 850 ms falls below 1,000 and gives "#F55", while 10,000 ms or more gives "#F00".
	public static String getHtmlColorFromMilisecond(long value)
	{
		if (value < 10)
		{
			return "#FFF";
		}
		if (value < 100)
		{
			return "#F99";
		}
		if (value < 1000)
		{
			return "#F55";
		}
		if (value < 10000)
		{
			return "#F33";
		}
		return "#F00";
	}

	// Updates the statistics on the catalogue entry itself, which is shared by every request to
	// that function. A minimum of 0 counts as unset, so the first run sets it. For example runs of
	// 40 ms then 25 ms leave min 25, max 40 and sum 65.
	private void processEndTimeNowRestFunction(String StartTime, Sys_REST_Function NowFunction)
	{
		String EndTime = getCurrentTimeStamp();
		long Def = differenceTime(StartTime,
		EndTime);
		if ((NowFunction.statistics_minexcutetime == 0 || NowFunction.statistics_minexcutetime > Def))
		{
			NowFunction.statistics_minexcutetime = Def;
		}
		if (NowFunction.statistics_maxexcutetime < Def)
		{
			NowFunction.statistics_maxexcutetime = Def;
		}
		NowFunction.statistics_sumallexcution += Def;
	}

}
