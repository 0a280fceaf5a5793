#!/usr/bin/env python3
"""Stand-in for the detection camera: its configuration API, its firmware upgrade API and its feed.

A local stand-in for development and tests, not the real device. One port serves everything, so
    CAMERA_ENDPOINT=http://127.0.0.1:PORT
    CAMERA_FEED=http://127.0.0.1:PORT/snap0.jpeg

Start:  python3 stubs/camera.py --port 8888 [--state FILE]

The property map starts from DEFAULTS (or --state, written back after every change). Uploaded
firmware is kept in memory until the upgrade starts.
"""
import argparse
import colorsys
import hashlib
import json
import re
import secrets
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import parse_qs, urlsplit

DEFAULTS = {
    "version": "1.4", "sn": "SN-0001-2345", "pn": "PN-4410-02", "firmware_version": "2.4.0",
    "network": {"interface": "eth0", "dhcp": True}, "websocket_server": {"enabled": False},
    "head_name": "Rear camera", "bitrate": 4000, "framerate": 30, "resolution": "1080P", "rtsp_port": 554,
    "analog_framerate": 25, "analog_resolution": "720P", "vo_mode": "ahd",
    "osd_overscan": [0.05, 0.0277776, -0.05, -0.0277776],  # left, top, right, bottom: 64 and 20 px at 720P
    "mirror_h": True, "mirror_v": False, "bbox_display": True, "alarm_frame_display": True,
    "radar_display": False, "enable_osd": True, "enable_gpios": True, "enable_disclaimer": False,
    "detection_area": {
        "position": "REAR",
        "closeArea": {"width": [-1.25, 1.25], "length": [0.0, 3.0], "sensitivity": "high", "detectionType": ["pedestrians"]},
        "farArea": {"width": [-1.5, 1.5], "length": [3.0, 7.0], "sensitivity": "medium", "detectionType": ["pedestrians"]},
    },
    "gpio_configuration": {
        "in1": {"path": "dis_input", "inverted": False, "comment": "machine input"},
        "out1": {"path": "alarm_closeArea", "inverted": False, "comment": None},
        "out2": {"path": "alarm_farArea", "inverted": False, "comment": None},
        "out3": {"path": "null", "inverted": False, "comment": None},
    },
}
READ_ONLY = {"version", "sn", "pn", "firmware_version"}
CHOICES = {
    "analog_resolution": {"720P", "1080P"}, "resolution": {"720P", "1080P"},
    "analog_framerate": {25, 30}, "vo_mode": {"cvbs", "ahd"},
}


def kind(value):
    if isinstance(value, bool):
        return "boolean"
    return "number" if isinstance(value, (int, float)) else type(value).__name__


def check_value(prop, value, current):
    """Returns an error text for a value the camera would refuse, else None."""
    if prop in READ_ONLY:
        return f"{prop} is read-only"
    if kind(value) != kind(current):
        return f"{prop} takes a {kind(current)}, not a {kind(value)}"
    if prop in CHOICES and value not in CHOICES[prop]:
        return f"{prop} must be one of {sorted(CHOICES[prop], key=str)}"
    if prop == "osd_overscan" and (len(value) != 4 or any(kind(v) != "number" for v in value)):
        return "osd_overscan takes 4 numbers: left, top, right, bottom"
    if prop == "detection_area" and value.get("position", "FRONT") not in ("FRONT", "REAR", "LEFT", "RIGHT"):
        return "detection_area.position must be FRONT, REAR, LEFT or RIGHT"
    return None


# --- A minimal baseline JPEG writer: every 8x8 block is one flat colour, so only DC terms are coded ---

DC_BITS = (0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0)  # the standard luminance DC table
DC_VALUES = bytes(range(12))
AC_BITS = (1,) + (0,) * 15  # a table holding only end-of-block, the one AC symbol ever written
AC_VALUES = b"\x00"
QUANT = 8  # with a flat quantiser of 8, a flat block's DC term is its level minus 128
FONT = {  # 3x5 digits, rows top to bottom
    "0": "111101101101111", "1": "010110010010111", "2": "111001111100111", "3": "111001111001111",
    "4": "101101111001001", "5": "111100111001111", "6": "111100111101111", "7": "111001001001001",
    "8": "111101111101111", "9": "111101111001111",
}


def huffman_codes(bits, values):
    codes, code, k = {}, 0, 0
    for length, count in enumerate(bits, 1):
        for _ in range(count):
            codes[values[k]] = (code, length)
            code, k = code + 1, k + 1
        code <<= 1
    return codes


class BitWriter:
    def __init__(self):
        self.out, self.acc, self.count = bytearray(), 0, 0

    def put(self, value, length):
        self.acc, self.count = (self.acc << length) | value, self.count + length
        while self.count >= 8:
            self.count -= 8
            byte = (self.acc >> self.count) & 0xFF
            self.out += b"\xff\x00" if byte == 0xFF else bytes([byte])
        self.acc &= (1 << self.count) - 1

    def flush(self):
        if self.count:
            self.put((1 << (8 - self.count)) - 1, 8 - self.count)
        return bytes(self.out)


def segment(marker, payload):
    return bytes([0xFF, marker]) + (len(payload) + 2).to_bytes(2, "big") + payload


def encode_jpeg(blocks):
    """blocks: rows of (r, g, b) colours, one per 8x8 block. Returns a baseline JPEG."""
    height, width = len(blocks) * 8, len(blocks[0]) * 8
    dc, eob = huffman_codes(DC_BITS, DC_VALUES), huffman_codes(AC_BITS, AC_VALUES)[0]
    bits, previous = BitWriter(), [0, 0, 0]
    for row in blocks:
        for r, g, b in row:
            levels = (0.299 * r + 0.587 * g + 0.114 * b,
                      128 - 0.168736 * r - 0.331264 * g + 0.5 * b,
                      128 + 0.5 * r - 0.418688 * g - 0.081312 * b)
            for c, level in enumerate(levels):
                value = round(level - 128)
                diff, previous[c] = value - previous[c], value
                size = abs(diff).bit_length()
                bits.put(*dc[size])
                if size:
                    bits.put(diff if diff > 0 else diff + (1 << size) - 1, size)
                bits.put(*eob)
    components = b"".join(bytes([c, 0x11, 0]) for c in (1, 2, 3))
    return b"".join([
        b"\xff\xd8",
        segment(0xE0, b"JFIF\x00\x01\x01\x00\x00\x01\x00\x01\x00\x00"),
        segment(0xDB, b"\x00" + bytes([QUANT] * 64)),
        segment(0xC0, b"\x08" + height.to_bytes(2, "big") + width.to_bytes(2, "big") + b"\x03" + components),
        segment(0xC4, b"\x00" + bytes(DC_BITS) + DC_VALUES + b"\x10" + bytes(AC_BITS) + AC_VALUES),
        segment(0xDA, b"\x03\x01\x00\x02\x00\x03\x00\x00\x3f\x00"),
        bits.flush(),
        b"\xff\xd9",
    ])


def snapshot(counter, columns=40, rows=30):
    """A 320x240 picture: a background whose hue turns with each request, and the request number."""
    background = tuple(round(255 * v) for v in colorsys.hsv_to_rgb((counter * 0.07) % 1.0, 0.6, 0.8))
    blocks = [[background] * columns for _ in range(rows)]
    text = str(counter)[-5:]
    left, top = (columns - (len(text) * 8 - 2)) // 2, (rows - 10) // 2
    for n, digit in enumerate(text):
        for i, on in enumerate(FONT[digit]):
            if on == "1":  # each font dot is 2x2 blocks
                y, x = top + (i // 3) * 2, left + n * 8 + (i % 3) * 2
                for dy in (0, 1):
                    blocks[y + dy][x:x + 2] = [(255, 255, 255)] * 2
    return encode_jpeg(blocks)


# --- The camera ---

class Camera:
    def __init__(self, state_path):
        self.lock = threading.Lock()
        self.state_path = state_path
        self.config = json.loads(json.dumps(DEFAULTS))
        if state_path and state_path.exists():
            self.config.update(json.loads(state_path.read_text()))
        self.uploads = {}  # session id -> {"data", "name", "verified"}
        self.events = []
        self.snapshots = 0

    def record(self, event):
        self.events.append({"time": time.strftime("%Y-%m-%dT%H:%M:%S"), "event": event})
        print(f"camera: {event}", flush=True)

    def save(self):
        if self.state_path:
            self.state_path.write_text(json.dumps(self.config, indent=1))

    def command(self, body):
        """Answers one POST / command as ConfigurationResponse {type, result?, status, nonce}."""
        nonce = body.get("nonce") if isinstance(body.get("nonce"), int) else 0
        kind_ = body.get("type") if isinstance(body.get("type"), str) else ""
        answer = {"type": kind_, "status": "OK", "nonce": nonce}
        if kind_ == "get_config":
            prop = body.get("get")
            if prop not in self.config:
                return dict(answer, status="ERROR", message=f"unknown property {prop!r}")
            return dict(answer, result={prop: self.config[prop]})
        if kind_ == "set_config":
            changes = body.get("set")
            if not isinstance(changes, dict) or not changes:
                return dict(answer, status="ERROR", message="set takes an object of properties")
            for prop, value in changes.items():
                error = f"unknown property {prop!r}" if prop not in self.config else \
                    check_value(prop, value, self.config[prop])
                if error:
                    return dict(answer, status="ERROR", message=error)
            self.config.update(changes)
            self.save()
            self.record(f"set {', '.join(changes)}")
            return answer
        if kind_ in ("restart_application", "reboot"):
            self.record(kind_)
            return answer
        return dict(answer, status="ERROR", message=f"unknown command type {kind_!r}")

    def firmware(self, method, query, body):
        """Returns (http status, answer) for one /firmware_upgrade request."""
        state = query.get("state", "")
        answer = {"type": state, "status": "OK", "nonce": 0}
        if state == "upload_start" and method == "GET":
            session = secrets.randbelow(10 ** 12) + 1
            self.uploads[session] = {"data": bytearray(), "name": "", "verified": False}
            self.record(f"firmware upload {session} opened")
            return 200, {"id": session}
        try:
            session = self.uploads[int(query.get("id", ""))]
        except (KeyError, ValueError):
            return 400, dict(answer, status="ERROR", message="unknown upload id")
        if state == "upload" and method == "POST":
            try:
                offset = int(query.get("offset", ""))
            except ValueError:
                return 400, dict(answer, status="ERROR", message="offset must be a number")
            if offset > len(session["data"]):
                return 400, dict(answer, status="ERROR", message=f"offset {offset} is past the {len(session['data'])} bytes received")
            session["data"][offset:] = body  # a resent chunk replaces what followed its offset
            session["name"], session["verified"] = query.get("name", session["name"]), False
            return 200, len(body)
        if state == "upload_end" and method == "GET":
            digest = hashlib.md5(session["data"]).hexdigest()
            session["verified"] = digest == query.get("md5sum", "").lower()
            if not session["verified"]:
                self.record(f"firmware upload md5 mismatch: received {digest}")
                return 400, dict(answer, status="ERROR", message=f"md5 mismatch: received data has {digest}")
            self.record(f"firmware upload complete: {len(session['data'])} bytes, md5 {digest}")
            return 200, answer
        if state == "upgrade_start" and method == "GET":
            if not session["verified"]:
                return 400, dict(answer, status="ERROR", message="the upload was not completed with a matching md5")
            found = re.search(r"\d+(?:\.\d+)+", session["name"])  # e.g. "camera-2.4.1.bin" gives 2.4.1
            version = found.group() if found else Path(session["name"]).stem or self.config["firmware_version"]
            self.config["firmware_version"] = version
            del self.uploads[int(query["id"])]
            self.save()
            self.record(f"firmware upgraded to {version}")
            return 200, answer
        return 400, dict(answer, status="ERROR", message=f"unknown state {state!r} for {method}")


class Handler(BaseHTTPRequestHandler):
    camera: Camera = None

    def send(self, status, body, content_type="application/json", head_only=False):
        raw = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.send_header("Cache-Control", "no-store")
        self.end_headers()
        if not head_only:
            self.wfile.write(raw)

    def route(self):
        url = urlsplit(self.path)
        return url.path.rstrip("/") or "/", {k: v[-1] for k, v in parse_qs(url.query).items()}

    def body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_HEAD(self):
        path, _ = self.route()
        self.send(200 if path in ("/", "/snap0.jpeg") else 404, b"", head_only=True)

    def do_GET(self):
        path, query = self.route()
        camera = self.camera
        if path == "/snap0.jpeg":
            with camera.lock:
                camera.snapshots += 1
                counter = camera.snapshots
            return self.send(200, snapshot(counter), "image/jpeg")
        with camera.lock:
            if path == "/":
                return self.send(200, {"device": "camera stand-in", "firmware_version": camera.config["firmware_version"]})
            if path == "/debug/config":
                return self.send(200, camera.config)
            if path == "/debug/events":
                return self.send(200, camera.events)
            if path == "/firmware_upgrade":
                return self.send(*camera.firmware("GET", query, b""))
        self.send(404, {"type": "", "status": "ERROR", "message": f"no route {path}", "nonce": 0})

    def do_POST(self):
        path, query = self.route()
        body = self.body()
        with self.camera.lock:
            if path == "/firmware_upgrade":
                return self.send(*self.camera.firmware("POST", query, body))
            if path == "/":
                try:
                    command = json.loads(body)
                    if not isinstance(command, dict):
                        raise ValueError
                except ValueError:
                    return self.send(400, {"type": "", "status": "ERROR", "message": "the body is not a JSON object", "nonce": 0})
                return self.send(200, self.camera.command(command))
        self.send(404, {"type": "", "status": "ERROR", "message": f"no route {path}", "nonce": 0})


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, required=True)
    parser.add_argument("--state", type=Path, help="JSON file keeping the property map across restarts")
    args = parser.parse_args()
    Handler.camera = Camera(args.state)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"camera stand-in on http://127.0.0.1:{args.port} (feed at /snap0.jpeg)", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
