#!/usr/bin/env python3
"""Writes a placeholder image for missing art: one solid rectangle of one colour.

Usage: python3 tools/placeholder.py OUT.png RRGGBB [WIDTH HEIGHT]
"""
import struct, sys, zlib


def png(path, rgb, width=48, height=48):
    r, g, b = bytes.fromhex(rgb)
    rows = b''.join(b'\0' + bytes((r, g, b)) * width for _ in range(height))

    def chunk(kind, data):
        return struct.pack('>I', len(data)) + kind + data + struct.pack('>I', zlib.crc32(kind + data))

    with open(path, 'wb') as f:
        f.write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
                + chunk(b'IDAT', zlib.compress(rows)) + chunk(b'IEND', b''))


if __name__ == '__main__':
    png(sys.argv[1], sys.argv[2], *map(int, sys.argv[3:5]))
