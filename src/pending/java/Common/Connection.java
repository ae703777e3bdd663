/*
 * Wraps a native connection handle. Each public method passes thisObj() to a static native method,
 * and where the native side returns a handle it is wrapped in a NetSender, NetReceiver or
 * ObjectAgent. Listener and Receiver are callback bases whose double-underscore methods take a raw
 * connection pointer, wrap it in a new Connection and call the handler, logging any exception as a
 * warning instead of letting it escape. The methods that wrap handles also catch failures and
 * return null.
 */
package Common;

//----------------------------------------------------------------------------
public final class Connection extends NativeObject {
	//--------------------------------------------------------------------
	public static abstract class Listener {
		/**
		 * Each callback builds a fresh Connection around the pointer, so wrappers passed in
		 * separate callbacks are never the same Java object even for one link.
		 */
		public void onConnClose__(long connPtr) {
			// The try covers both building the wrapper and the handler, so an exception from
			// either is logged with its message and dropped.
			try { onConnClose(new Connection(connPtr)); } catch (Exception e) {
				Util.logWarning("Common", "Connection: onConnClose exception %s", e.getMessage());
			}
		}
		public abstract void onConnClose(Connection conn);

		public void onConnReady__(long connPtr) {
			try { onConnReady(new Connection(connPtr)); } catch (Exception e) {
				Util.logWarning("Common", "Connection: onConnReady exception %s", e.getMessage());
			}
		}
		public abstract void onConnReady(Connection conn);

		public void onConnReset__(long connPtr) {
			try { onConnReset(new Connection(connPtr)); } catch (Exception e) {
				Util.logWarning("Common", "Connection: onConnReset exception %s", e.getMessage());
			}
		}
		public abstract void onConnReset(Connection conn);
	}

	//--------------------------------------------------------------------
	public static abstract class Receiver {
		/**
		 * Channel, type and data are passed unchanged to the four-argument onRecvData, under the
		 * same exception logging as the Listener callbacks.
		 */
		public void onRecvData__(long connPtr, int channel, int type, byte[] data) {
			try { onRecvData(new Connection(connPtr), channel, type, data); } catch (Exception e) {
				Util.logWarning("Common", "Connection: onRecvData exception %s", e.getMessage());
			}
		}
		/**
		 * By default channel and type are dropped and the call goes to onRecvData(conn, data),
		 * whose default body does nothing, so a subclass overrides whichever form it needs.
		 */
		public void onRecvData(Connection conn, int channel, int type, byte[] data) {
			onRecvData(conn, data);
		}
		public void onRecvData(Connection conn, byte[] data) {
		}
	}

	//--------------------------------------------------------------------
	public Connection(long ptr) throws Exception { super(ptr); }

	//--------------------------------------------------------------------
	/** <description>添加 ObjectServer 对象。 */
	public boolean addServer(String name, ObjectServer server) {
		return Connection.addServer(thisObj(), name, server);
	}

	//--------------------------------------------------------------------
	/** <description>主动发起连接。 */
	public boolean connect(NetSender sender) {
		// The sender is passed as its native handle through nativeObj rather than as a Java
		// object.
		return Connection.connect(thisObj(), nativeObj(sender));
	}

	//--------------------------------------------------------------------
	/** <description>创建代理对象。 */
	public ObjectAgent createAgent(ObjectId oid, boolean session) {
		try {
			// The object id is encoded to a string with an empty second argument before the native
			// call. Any exception, including one from the ObjectAgent constructor, logs a warning
			// and returns null, so callers must check the result.
			return new ObjectAgent(Connection.createAgent(thisObj(), Util.encodeObjectId(oid, ""), session));
		} catch (Exception e) {
			Util.logWarning("Common", "Connection: createAgent exception %s", e.getMessage());
			return null;
		}
	}

	//--------------------------------------------------------------------
	/**
	 * <description>
	 * 获得当前活跃的 NetSender 对象。
	 * </description>
	 */
	public NetSender getActiveSender() {
		try {
			// A separate native call from getSender is used here. A failure while wrapping the
			// returned handle gives null after a warning, as in getReceiver and getSender.
			return new NetSender(Connection.getActiveSender(thisObj()));
		} catch (Exception e) {
			Util.logWarning("Common", "Connection: getActiveSender exception %s", e.getMessage());
			return null;
		}
	}

	//--------------------------------------------------------------------
	/** <description>获得协议类型。 */
	public String getProtocol() { return Connection.getProtocol(thisObj()); }

	//--------------------------------------------------------------------
	/** <description>获得 NetReceiver 对象。 */
	public NetReceiver getReceiver() {
		try {
			return new NetReceiver(Connection.getReceiver(thisObj()));
		} catch (Exception e) {
			Util.logWarning("Common", "Connection: getReceiver exception %s", e.getMessage());
			return null;
		}
	}

	//--------------------------------------------------------------------
	public String getRemoteHost(boolean lookup) {
		return Connection.getRemoteHost(thisObj(), lookup);
	}

	//--------------------------------------------------------------------
	/** <description>获得连接对端地址。 */
	public String getRemoteIpaddr() { return Connection.getRemoteIpaddr(thisObj()); }

	//--------------------------------------------------------------------
	/** <description>获得 NetSender 对象。 */
	public NetSender getSender() {
		try {
			return new NetSender(Connection.getSender(thisObj()));
		} catch (Exception e) {
			Util.logWarning("Common", "Connection: getSender exception %s", e.getMessage());
			return null;
		}
	}

	//--------------------------------------------------------------------
	/** <description>获得自定义数据。 */
	public Object getUserdata() {
		// Paired with setUserdata; both store and fetch the object through native calls, and no
		// Java field holds it.
		return Connection.getUserdata(thisObj());
	}

	//--------------------------------------------------------------------
	/**
	 * <description>
	 * 测试当前连接建立完成状态。
	 * </description>
	 */
	public boolean isConnected() {
		return Connection.isConnected(thisObj());
	}

	//--------------------------------------------------------------------
	/** <description>判断connection对象是否已被释放。 */
	public boolean isReleased() { return Connection.isReleased(thisObj()); }

	//--------------------------------------------------------------------
	/**
	 * <description>主动释放 Connection 连接对象。</description>
	 * <see>setIdleTimeout</see>
	 */
	public void release() { Connection.releaseConnection(thisObj()); }

	//--------------------------------------------------------------------
	/** <description>清除已添加的 ObjectServer 对象。 */
	public void removeServer(String name) { Connection.removeServer(thisObj(), name); }

	//--------------------------------------------------------------------
	/**
	 * <description>发送数据。</description>
	 * <param name="data">要发送的数据。</param>
	 */
	public boolean sendData(byte[] data) {
		// This overload uses sendData1, which carries no channel or type, while the three-argument
		// overload uses sendData2; both return the native success flag.
		return Connection.sendData1(thisObj(), data);
	}

	//--------------------------------------------------------------------
	/**
	 * <description>
	 * 为当前连接设置 Adapter 作为数据接收器。
	 * </description>
	 */
	public boolean setAdapter(Adapter adapter) {
		// The adapter goes to native code as a handle, whereas setListener, setReceiver and
		// setRequestReceiver pass their Java objects.
		return Connection.setAdapter(thisObj(), nativeObj(adapter));
	}

	//--------------------------------------------------------------------
	public void setIdleTimeout(int milliseconds) {
		Connection.setIdleTimeout(thisObj(), milliseconds);
	}

	//--------------------------------------------------------------------
	/** <description>设置 Listener 监听器对象。 */
	public void setListener(Listener listener) {
		Connection.setListener(thisObj(), listener);
	}

	//--------------------------------------------------------------------
	/**
	 * <description>
	 * 设置 Receiver 数据接收器对象。
	 * </description>
	 * <param name="receiver"> Receiver 数据接收器对象。</param>
	 */
	public void setReceiver(Receiver receiver, boolean stable) {
		// The stable flag is forwarded unchanged together with the receiver object.
		Connection.setReceiver(thisObj(), receiver, stable);
	}

	//--------------------------------------------------------------------
	/** <description>设置 RequestReceiver 请求接收器。 */
	public void setRequestReceiver(Adapter.RequestReceiver receiver) {
		Connection.setRequestReceiver(thisObj(), receiver);
	}

	//--------------------------------------------------------------------
	/** <description>设置自定义数据。 */
	public void setUserdata(Object userdata) {
		Connection.setUserdata(thisObj(), userdata);
	}

	//--------------------------------------------------------------------
	/**
	 * <description>发送数据。</description>
	 * <param name="data">要发送的数据。</param>
	 */
	public boolean sendData(int channel, int type, byte[] data) {
		return Connection.sendData2(thisObj(), channel, type, data);
	}

	//--------------------------------------------------------------------
	public ObjectAgent createAgent(String ident, boolean session) {
		try {
			// Unlike the ObjectId overload, ident goes to the native call as given, without
			// encoding.
			return new ObjectAgent(Connection.createAgent(thisObj(), ident, session));
		}
		catch (Exception e) {
			Util.logWarning("Common", "Connection: createAgent exception %s", e.getMessage());
			return null;
		}
	}

	//--------------------------------------------------------------------
	// 本地 JNI 方法
	//--------------------------------------------------------------------
	private static native boolean addServer(long vm, String name, ObjectServer server);
	/**
	 * connect and setAdapter take long handles obtained through nativeObj, while listeners,
	 * receivers, servers and userdata are passed as Java objects.
	 */
	private static native boolean connect(long vm, long sender);
	private static native long createAgent(long vm, String oid, boolean session);
	private static native String getProtocol(long vm);
	private static native String getRemoteHost(long vm, boolean lookup);
	private static native String getRemoteIpaddr(long vm);
	private static native long getReceiver(long vm);
	private static native long getSender(long vm);
	private static native long getActiveSender(long vm);
	private static native Object getUserdata(long vm);
	private static native boolean isConnected(long vm);
	private static native boolean isReleased(long vm);
	private static native void release(long vm);
	/**
	 * The public release method calls releaseConnection, while __release calls the separate native
	 * release with the vm value it receives.
	 */
	private static native void releaseConnection(long vm);
	private static native void removeServer(long vm, String name);
	private static native boolean sendData1(long vm, byte[] data);
	private static native boolean sendData2(long vm, int channel, int type, byte[] data);
	private static native boolean setAdapter(long vm, long adapter);
	private static native void setIdleTimeout(long vm, int milliseconds);
	private static native void setListener(long vm, Listener listener);
	private static native void setReceiver(long vm, Receiver receiver, boolean stable);
	private static native void setRequestReceiver(long vm, Adapter.RequestReceiver receiver);
	private static native void setUserdata(long vm, Object userdata);

	//--------------------------------------------------------------------
	@Override
	public void __release(long vm) { Connection.release(vm); }
}
//----------------------------------------------------------------------------
