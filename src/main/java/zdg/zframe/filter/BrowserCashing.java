package zdg.zframe.filter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import zdg.zframe.configuration.ApplicationInformation;
import zdg.zframe.diagnostic.DiagnosticViewer;
import zdg.zframe.file.FileManagement;
import zdg.zframe.infrastructure.SizedStack;
import zdg.zframe.licence.LicenceManagement;
import zdg.zframe.presentation_layer.web.ZWebPage;
import zdg.zframe.webtoken.TokenManager;

/**
 * Servlet Filter implementation class BrowserCashing.
 */
public class BrowserCashing implements Filter {

	/** The Fileexist. */
	private static boolean Fileexist = false;
	
	/** The Header file. */
	private static boolean HeaderFile = false;
	
	/** The Ip list. */
	public static ArrayList<String> Ip_List = new ArrayList<String>();
	
	/** The Push list. */
	public static SizedStack<String> Push_List = new SizedStack<String>(1000);
	
	/** The c file management. */
	private static FileManagement CFileManagement = new FileManagement();

	/**
	 * Destroy.
	 */
	public void destroy() {
	}
	

	/**
	 * Do filter.
	 *
	 * @param req the req
	 * @param resp the resp
	 * @param chain the chain
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws ServletException the servlet exception
	 */
	public void doFilter(ServletRequest req, ServletResponse resp, FilterChain chain)
			throws IOException, ServletException {

		// Until the server reports running, every request is rejected: 410 when the licence is
		// inactive, 501 otherwise.
		if (ApplicationInformation.Server_IS_Running == false) {
			try {
				HttpServletResponse httpResponse = (HttpServletResponse) resp;
				boolean rtPack = LicenceManagement.getActive();
				if (rtPack == false) {
					httpResponse.sendError(HttpServletResponse.SC_GONE,
							" ZFrame Engine cannot verify the license  Serial Number " + LicenceManagement.ZPPKEY
									+ " ");
				} else {
					httpResponse.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED,
							" ZFrame in Init Mode Please Wait ");
				}
			} catch (Exception e) {
			}
			return;
		}

		/**
		 * Check Remote Host and Check Block List.
		 */
		String RemoteAddr = "";
		HttpServletRequest hreq = null;
		try {
			hreq = (HttpServletRequest) req;

			if (hreq != null) {
				// A non-empty X-Forwarded-For header is preferred over the socket address, so the
				// whole header string becomes the logged address.
				RemoteAddr = hreq.getHeader("X-Forwarded-For");
				if (RemoteAddr == null || "".equals(RemoteAddr)) {
					RemoteAddr = hreq.getRemoteAddr();
				}
			}
		} catch (Exception e) {
		}

		// The block check runs only when the list is non-empty, so an empty list adds no
		// per-request cost.
		if (Ip_List.size() > 0) {
			if (isBlocked(hreq, RemoteAddr) == true) {
				try {
					HttpServletResponse httpResponse = (HttpServletResponse) resp;
					httpResponse.sendError(HttpServletResponse.SC_FORBIDDEN, " Server busy ... ");
				} catch (Exception e) {
				}
				return;
			}
		}

		Exception chainError = null;
		try {
			// Exceptions from the rest of the chain are held here, so tracing below still
			// runs after a failing request before they are rethrown.
			HttpServletResponse Wrapped = new AddExpiresHeaderResponse((HttpServletResponse) resp);
			chain.doFilter(new AsyncScopeRequest((HttpServletRequest) req, Wrapped), Wrapped);
		} catch (Exception e) {
			chainError = e;
		}

		if ((DiagnosticViewer.ActiveTracing == true) && (hreq != null)) {
			try {
				String RM_HOST = hreq.getRemoteHost();
				int RM_PORT = hreq.getRemotePort();
				String Local_Name = hreq.getLocalAddr();
				int Local_Port = hreq.getLocalPort();
				String RequestUrl = hreq.getRequestURL().toString();
				String User_ID = "0";
				try {
					// The user id stays "0" when no token can be read, so anonymous requests are
					// still traced.
					ZWebPage CwebPage = new ZWebPage(hreq, (HttpServletResponse) resp);
					User_ID = TokenManager.getTokenValue(CwebPage, "USER_ID").toString();
				} catch (Exception e2) {

				}

				String Header = "DateTime,RemoteAddr,RemoteHost,RemotePort,local Adrress ,Local Port,ZF User ID, Request Url ";
				String Record = getCurrentTimeStamp() + "," + RemoteAddr + "," + RM_HOST + "," + String.valueOf(RM_PORT)
						+ "," + Local_Name + "," + Local_Port + "," + User_ID + "," + RequestUrl;

				// The stack is sized at 1000 entries; the header line is built but never pushed.
				Push_List.push(Record);

			} catch (Exception ex) {
			}

		}

		if (chainError instanceof IOException) {
			throw (IOException) chainError;
		}
		if (chainError instanceof ServletException) {
			throw (ServletException) chainError;
		}
		if (chainError instanceof RuntimeException) {
			throw (RuntimeException) chainError;
		}
		if (chainError != null) {
			throw new ServletException(chainError);
		}


	}


	/**
	 * Inits the.
	 *
	 * @param fConfig the f config
	 * @throws ServletException the servlet exception
	 */
	public void init(FilterConfig fConfig) throws ServletException {
	}

	/**
	 * Checks the connecting address and every forwarded address against the block list.
	 *
	 * @param hreq the request
	 * @param remoteAddr the address resolved for the request
	 * @return true if any address of the request is in the block list
	 */
	private static boolean isBlocked(HttpServletRequest hreq, String remoteAddr) {
		// The resolved address, the socket address and each comma-separated forwarded entry are
		// all checked; one match blocks.
		if (Ip_List.contains(remoteAddr)) {
			return true;
		}
		if (hreq != null) {
			if (Ip_List.contains(hreq.getRemoteAddr())) {
				return true;
			}
			String forwarded = hreq.getHeader("X-Forwarded-For");
			if (forwarded != null) {
				for (String part : forwarded.split(",")) {
					if (Ip_List.contains(part.trim())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Gets the current time stamp.
	 *
	 * @return the current time stamp
	 */
	public static String getCurrentTimeStamp() {
		// A new formatter is built per call because SimpleDateFormat is not thread-safe and this
		// runs on concurrent requests.
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		Date now = new Date();
		String strDate = sdfDate.format(now);
		return strDate;
	}


}
